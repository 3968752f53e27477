package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server's endpoints, one group per area of the app. Answers are the app's envelope:
 * sign, msg, and the payload in result.
 */
class Routes {

    static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sign", true);
        answer.put("msg", "成功");
        answer.put("result", result);
        return answer;
    }

    static Map<String, Object> fail(String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sign", false);
        answer.put("msg", msg);
        return answer;
    }

    static void addAll(SchoolServer server) {
        School school = server.school;

        server.route("userInfo/getUserInfo", request -> {
            if (school.userOfSession(request.sessionId) == null) {
                return fail("请先登录");
            }
            School.User user = school.userById(request.param("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("userId", user.userId);
            card.put("userName", user.userName);
            card.put("userHeadImage", user.header);
            card.put("orgName", user.orgName);
            card.put("deptName", user.deptName);
            card.put("mobile", user.mobile);
            return ok(card);
        });
    }
}
