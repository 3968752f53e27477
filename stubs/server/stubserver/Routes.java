package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The stand-in server's endpoints, one group per area of the app. Answers are the app's envelope:
 * sign, msg, and the payload in result (or data, for the beans that name it so).
 */
public class Routes {
    private static final Random RANDOM = new Random();

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, Object> ok(Object result) {
        return map("sign", true, "msg", "成功", "result", result);
    }

    static Map<String, Object> fail(String msg) {
        return map("sign", false, "msg", msg);
    }

    /** A plain web page. */
    static SchoolServer.Raw page(String title, String body) {
        return new SchoolServer.Raw("text/html;charset=utf-8", ("<html><head><title>" + title + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** The user a web page's token was given to; an unknown token is refused. */
    static School.User tokenUser(School school, SchoolServer.Request request) {
        School.User user = school.userById(school.tokens.get(request.param("token")));
        if (user == null) {
            throw new SecurityException("unknown token");
        }
        return user;
    }

    /** The member ids of the class group or work group of this id, or null. */
    @SuppressWarnings("unchecked")
    static List<String> membersOf(School school, String groupId) {
        if (school.group.groupId.equals(groupId)) {
            return school.group.members;
        }
        for (Map<String, Object> work : school.workGroups) {
            if (work.get("id").equals(groupId)) {
                return (List<String>) work.get("members");
            }
        }
        return null;
    }

    /** The departments of an organisation that have people, each with them. */
    static Map<String, Object> departments(School school, String orgId) {
        List<Object> depts = new ArrayList<>();
        for (Map.Entry<String, String> dept : school.depts.entrySet()) {
            List<Object> users = new ArrayList<>();
            for (School.User user : school.users) {
                if (user.orgId.equals(orgId) && dept.getValue().equals(user.deptName)) {
                    users.add(map("userId", user.userId, "userName", user.userName));
                }
            }
            if (!users.isEmpty()) {
                depts.add(map("deptId", dept.getKey(), "deptName", dept.getValue(), "users", users));
            }
        }
        return depts.isEmpty() ? fail("没有部门") : map("sign", true, "msg", "成功", "data", depts);
    }

    /** Whether the user is the head teacher of the class group. */
    static boolean isMaster(School school, School.User user) {
        return user != null && "班主任".equals(user.roles.get(0).roleName) && school.group.members.contains(user.userId);
    }

    public static void addAll(SchoolServer server) {
        addLogin(server);
        addMain(server);
        addAffairs(server);
        addGroups(server);
    }

    /** A login's answer: the account, a new session, and its roles. */
    public static Map<String, Object> account(School school, School.User user) {
        List<Object> roles = new ArrayList<>();
        for (School.Role role : user.roles) {
            roles.add(map("loginUserType", role.loginUserType, "roleName", role.roleName,
                    "orgId", user.orgId, "orgName", user.orgName, "schoolId", user.orgId));
        }
        return map("sessionId", school.openSession(user), "userId", user.userId, "loginName", user.loginName,
                "userName", user.userName, "ucId", user.ucId, "areaCode", user.areaCode, "orgId", user.orgId,
                "token", UUID.randomUUID().toString(), "header", user.header, "mobile", user.mobile,
                "flag", 0, "userType", roles);
    }

    /** Checks a phone's last SMS code; a right code stays valid and marks the phone proved. */
    static boolean codeMatches(School school, String phone, String code) {
        boolean ok = code != null && code.equals(school.codes.get(phone));
        if (ok && !school.verifiedPhones.contains(phone)) {
            school.verifiedPhones.add(phone);
        }
        return ok;
    }

    static void addLogin(SchoolServer server) {
        School school = server.school;
        server.route("user/login/userNameLogin", request -> {
            School.User user = school.user(request.param("account"));
            if (user == null || !user.password.equals(request.param("password"))) {
                return fail("账号或密码错误");
            }
            return ok(account(school, user));
        });
        server.route("userInfo/GetInitialPwd", request -> {
            School.User user = school.userOfSession(request.sessionId);
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            return ok(user.initialPassword && user.password.equals(request.param("password")));
        });
        server.route("user/login/sendCode", request -> {
            String phone = request.param("phone");
            String type = request.param("type");
            if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                return map("sign", false, "msg", "手机号格式不正确", "result", false);
            }
            boolean known = school.user(phone) != null;
            if ("1".equals(type) && known) {
                return map("sign", false, "msg", "该手机号已注册", "result", false);
            }
            if ("3".equals(type) && !known) {
                return map("sign", false, "msg", "该手机号未注册", "result", false);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            school.codes.put(phone, code);
            System.out.println("SMS code for " + phone + ": " + code);
            return ok(true);
        });
        server.route("user/login/testingPhoneCode", request -> {
            boolean ok = codeMatches(school, request.param("phone"), request.param("code"));
            return map("sign", true, "msg", ok ? "验证成功" : "验证码错误", "result", ok);
        });
        server.route("user/login/checkCode", request -> {
            String phone = request.param("phone");
            if (!codeMatches(school, phone, request.param("code"))) {
                return fail("验证码错误");
            }
            School.User user = school.user(phone);
            return user == null ? map("sign", true, "msg", "验证成功", "code", "0")
                    : map("sign", true, "msg", "验证成功", "code", "1", "data", account(school, user));
        });
        server.route("user/login/phonelogin", request -> {
            School.User user = school.user(request.param("phone"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!codeMatches(school, request.param("phone"), request.param("code"))) {
                return fail("验证码错误");
            }
            return ok(account(school, user));
        });
        server.route("user/login/registerOrgan", request -> {
            String phone = request.param("phone");
            if (!school.verifiedPhones.contains(phone)) {
                return fail("请先验证手机号");
            }
            if (school.user(phone) != null) {
                return fail("该手机号已注册");
            }
            String type = request.param("loginUserType");
            School.User user = new School.User("u" + (school.users.size() + 1), phone, request.param("userName"),
                    phone, request.param("password"), new School.Role(type, "Teacher".equals(type) ? "教师" : "家长"));
            school.users.add(user);
            return ok(account(school, user));
        });
        server.route("user/login/retrievePassword", request -> {
            School.User user = school.user(request.param("phone"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!codeMatches(school, request.param("phone"), request.param("code"))) {
                return fail("验证码错误");
            }
            user.password = request.param("password");
            user.initialPassword = false;
            return ok(true);
        });
        server.route("userInfo/updatePassword", request -> {
            School.User user = school.userOfSession(request.sessionId);
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            if (!user.password.equals(request.param("oldPassword"))) {
                return fail("原密码错误");
            }
            user.password = request.param("newPassword");
            user.initialPassword = false;
            return ok("密码已修改");
        });
        server.route("userInfo/savePhone", request -> {
            School.User user = school.userById(request.param("userId"));
            if (user == null || !codeMatches(school, request.param("phone"), request.param("code"))) {
                return fail("验证码错误");
            }
            user.mobile = request.param("phone");
            user.loginName = user.mobile;
            return map("sign", true, "msg", "手机号已修改");
        });
        server.route("userInfo/switchType", request -> {
            School.User user = school.userOfSession(request.sessionId);
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            Map<String, Object> account = account(school, user);
            if (request.param("loginUserType") == null) {
                // only the roles are asked for: the session stays
                school.sessions.remove((String) account.get("sessionId"));
                account.put("sessionId", request.sessionId);
            } else {
                school.sessions.remove(request.sessionId);
            }
            return ok(account);
        });
        server.route("phone/phoneSavePersonalSignature", request -> {
            School.User user = school.userById(request.param("userId"));
            if (user == null) {
                return fail("用户不存在");
            }
            if (request.params.containsKey("TrueName")) {
                user.userName = request.param("TrueName");
            }
            if (request.params.containsKey("description")) {
                user.description = request.param("description");
            }
            if (request.params.containsKey("SchoolName")) {
                user.schoolName = request.param("SchoolName");
            }
            if (request.params.containsKey("Email")) {
                user.email = request.param("Email");
            }
            return map("sign", true, "msg", "保存成功");
        });
        server.route("user/login/loginOut", request -> {
            school.sessions.remove(request.sessionId);
            return ok(true);
        });
    }

    static void addMain(SchoolServer server) {
        School school = server.school;
        server.route("userInfo/getUserInfo", request -> {
            if (school.userOfSession(request.sessionId) == null) {
                return fail("请先登录");
            }
            School.User user = school.userById(request.param("userId"));
            return user == null ? fail("用户不存在") : ok(map("userId", user.userId, "userName", user.userName,
                    "userHeadImage", user.header, "orgName", user.orgName, "deptName", user.deptName, "mobile", user.mobile));
        });
        server.route("clients/getUserClientList", request -> {
            if (school.userOfSession(request.sessionId) == null) {
                return fail("登录已失效，请重新登录");
            }
            List<Object> apps = new ArrayList<>();
            for (School.App app : school.apps) {
                apps.add(map("id", app.id, "clientName", app.clientName,
                        "phoneHome", app.phoneHome == null ? null : server.baseUrl + app.phoneHome, "icon", ""));
            }
            return ok(apps);
        });
        server.route("clients/uploadHits", request -> {
            school.hits.merge(request.param("appId"), 1, (a, b) -> a + b);
            return map("sign", true, "msg", "成功");
        });
        server.route("api/user/getQrCodeParam", request -> {
            School.User user = school.userById(request.param("userId"));
            return user == null ? fail("用户不存在") : ok("lemon://user?id=" + user.userId + "&org=" + user.orgId);
        });
        server.route("user/login/checkPhoneId", request ->
                ok(map("state", school.privacyRead.contains(request.param("phoneId")) ? 1 : 0)));
        server.route("user/login/updateSteteByPhoneId", request -> {
            school.privacyRead.add(request.param("phoneId"));
            return ok(true);
        });
        server.route("userInfo/getStudentList", request -> {
            List<Object> data = new ArrayList<>();
            for (School.Student student : school.students) {
                if (student.parentId.equals(request.param("userId"))) {
                    data.add(student);
                }
            }
            return map("sign", true, "msg", "成功", "data", data);
        });
        server.route("userInfo/addStudent", request -> {
            School.Student student = new School.Student();
            student.studentUserId = "s" + (school.students.size() + 1);
            student.studentRealName = request.param("studentRealName");
            student.studentNo = request.param("studentNo");
            student.parentId = request.param("userId");
            school.students.add(student);
            return map("sign", true, "msg", "成功", "data", Arrays.asList(student));
        });
        server.route("userInfo/deleteStudent", request -> {
            boolean removed = school.students.removeIf(student -> student.parentId.equals(request.param("userId"))
                    && student.studentUserId.equals(request.param("studentUserId")));
            return removed ? map("sign", true, "msg", "成功") : fail("没有这个学生");
        });
        server.route("userInfo/userHeadUpload", request -> {
            School.User user = school.userOfSession(request.sessionId);
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            String path = "head/" + user.userId + "-" + System.currentTimeMillis() + ".jpg";
            school.files.put(path, Multipart.file(request));
            user.header = "file/" + path;
            return ok(user.header);
        });
        server.route("file/", request -> {
            // A path ending with "/" names a folder, and the file in it is the fileName parameter:
            // such a download needs a token. A file named by its whole path is public.
            String path = request.path.substring("file/".length());
            boolean byName = path.endsWith("/");
            byte[] file = school.files.get(byName ? path + request.param("fileName") : path);
            if (file == null || byName && !school.tokens.containsKey(request.param("token"))) {
                throw new IllegalArgumentException("no such file");
            }
            return new SchoolServer.Raw("application/octet-stream", file);
        });
    }

    static void addAffairs(SchoolServer server) {
        School school = server.school;
        server.route("clients/msg/msgList", request -> {
            String userId = request.param("userId");
            int msgType = Integer.parseInt(request.param("msgType"));
            int type = Integer.parseInt(request.param("type"));
            int page = Integer.parseInt(request.param("page"));
            int size = Integer.parseInt(request.param("size"));
            String keyword = request.param("keyword");
            List<Object> list = new ArrayList<>();
            for (int i = school.affairs.size() - 1; i >= 0; i--) {
                School.Affair affair = school.affairs.get(i);
                if (affair.userId.equals(userId) && affair.msgType == msgType && affair.status != 2
                        && (type == -1 || affair.status == type)
                        && (keyword == null || affair.title.contains(keyword) || affair.content.contains(keyword))) {
                    list.add(affairAnswer(server, affair));
                }
            }
            int from = Math.min(list.size(), (page - 1) * size);
            return ok(list.subList(from, Math.min(list.size(), from + size)));
        });
        server.route("clients/msg/updateStatusByReceiveId", request -> {
            for (School.Affair affair : school.affairs) {
                if (affair.msgReceiveId.equals(request.param("msgReceiveId"))) {
                    affair.status = Integer.parseInt(request.param("status"));
                    return ok(true);
                }
            }
            return fail("事务不存在");
        });
        server.route("clients/msg/updateMultipleStatusByReceiveId", request -> {
            List<String> ids = Arrays.asList(request.param("ids").split(","));
            int changed = 0;
            for (School.Affair affair : school.affairs) {
                if (ids.contains(affair.msgReceiveId)) {
                    affair.status = Integer.parseInt(request.param("status"));
                    changed++;
                }
            }
            return changed == 0 ? fail("没有选中的事务") : ok(changed);
        });
        server.route("phone/updateClientMsgReadStatus", request -> {
            boolean found = false;
            for (School.Affair affair : school.affairs) {
                if (affair.userId.equals(request.param("userId")) && affair.clientId.equals(request.param("clientMsgId"))) {
                    found = true;
                    affair.status = affair.status == 0 ? 1 : affair.status;
                }
            }
            return found ? map("sign", true, "msg", "成功") : fail("事务不存在");
        });
        server.route("clients/getUserToken", request -> {
            School.User user = school.userOfSession(request.sessionId);
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            String token = UUID.randomUUID().toString();
            school.tokens.put(token, user.userId);
            return ok(token);
        });
        server.route("h5/app", request -> {
            School.User user = tokenUser(school, request);
            for (School.App app : school.apps) {
                if (app.id.equals(request.param("id"))) {
                    return page(app.clientName, "<p>" + user.userName + "</p><a href=\"" + server.baseUrl
                            + "file/docs/?token=" + request.param("token") + "&fileName=plan.pdf\">plan.pdf</a><input type=\"file\"/>");
                }
            }
            throw new IllegalArgumentException("no such app");
        });
        server.route("", request -> page("帮助与反馈", "<p>您好，请留下您的问题。</p><textarea name=\"content\"></textarea>"));
        server.route("opinion", request -> {
            School.User user = school.userById(request.param("uId"));
            if (user == null) {
                throw new IllegalArgumentException("no such user");
            }
            return page("投诉", "<p>" + user.userName + "（" + request.param("userName") + "）</p><textarea name=\"content\"></textarea>");
        });
        server.route("dataReport", request -> {
            School.User user = school.userById(request.param("userId"));
            if (user == null) {
                throw new IllegalArgumentException("no such user");
            }
            int all = 0;
            int unread = 0;
            for (School.Affair affair : school.affairs) {
                if (affair.userId.equals(user.userId) && affair.status != 2) {
                    all++;
                    unread += affair.status == 0 ? 1 : 0;
                }
            }
            return page("数据中心", "<p>" + user.userName + "：事务 " + all + " 条，未读 " + unread + " 条</p>");
        });
        server.route("group/getGroupDetais", request -> school.group.groupId.equals(request.param("groupId"))
                ? ok(map("classId", school.group.groupId, "gName", school.group.gName, "className", school.group.className))
                : fail("班级不存在"));
        server.route("notice/readNotice", request -> {
            if (!school.group.notices.containsKey(request.param("noticeId"))) {
                return fail("通知不存在");
            }
            List<String> readers = school.group.noticeReaders.computeIfAbsent(request.param("noticeId"), id -> new ArrayList<>());
            if (!readers.contains(request.param("userId"))) {
                readers.add(request.param("userId"));
            }
            return ok(true);
        });
        server.route("notice/getNoticeStatistics", request -> {
            List<String> readers = school.group.noticeReaders.getOrDefault(request.param("noticeId"), new ArrayList<>());
            boolean confirmed = "1".equals(request.param("type"));
            List<Object> members = new ArrayList<>();
            for (String member : school.group.members) {
                if (readers.contains(member) == confirmed) {
                    members.add(map("userId", member, "userName", school.userById(member).userName));
                }
            }
            return ok(members);
        });
        server.route("notice/getNoticeDetails", request -> {
            String[] notice = school.group.notices.get(request.param("noticeId"));
            return notice == null ? fail("通知不存在") : ok(map("noticeId", request.param("noticeId"),
                    "title", notice[0], "content", notice[1], "publisher", notice[2], "createTime", notice[3]));
        });
        server.route("punch/getPunchDetails", request -> {
            String[] punch = school.group.punches.get(request.param("punchId"));
            return punch == null ? fail("打卡任务不存在")
                    : ok(map("id", request.param("punchId"), "title", punch[0], "content", punch[1]));
        });
        server.route("punch/addResult", request -> {
            Map<String, List<String[]>> answers = school.group.punchResults.get(request.param("punchId"));
            if (answers == null) {
                return fail("打卡任务不存在");
            }
            answers.computeIfAbsent(request.param("userId"), id -> new ArrayList<>())
                    .add(new String[]{java.time.LocalDate.now().toString(), request.param("content")});
            return ok(true);
        });
        server.route("punch/getPunchResult", request -> {
            Map<String, List<String[]>> answers = school.group.punchResults.get(request.param("punchId"));
            List<Object> records = new ArrayList<>();
            if (answers != null && answers.containsKey(request.param("userId"))) {
                for (String[] answer : answers.get(request.param("userId"))) {
                    records.add(map("date", answer[0], "content", answer[1]));
                }
            }
            return ok(records);
        });
        server.route("punch/punchRanking", request -> {
            if (!school.group.groupId.equals(request.param("classId"))) {
                return fail("班级不存在");
            }
            List<Map<String, Object>> ranking = new ArrayList<>();
            for (Map<String, List<String[]>> answers : school.group.punchResults.values()) {
                for (Map.Entry<String, List<String[]>> member : answers.entrySet()) {
                    School.User user = school.userById(member.getKey());
                    ranking.add(map("userId", member.getKey(), "userName", user == null ? member.getKey() : user.userName,
                            "head", "", "punchCount", member.getValue().size()));
                }
            }
            ranking.sort((a, b) -> (Integer) b.get("punchCount") - (Integer) a.get("punchCount"));
            return ok(ranking);
        });
        server.route("punch/getPunchUserList", request -> {
            Map<String, List<String[]>> answers = school.group.punchResults.get(request.param("punchId"));
            if (answers == null || !school.group.groupId.equals(request.param("classId"))) {
                return fail("打卡任务不存在");
            }
            List<Object> punched = new ArrayList<>();
            List<Object> notPunched = new ArrayList<>();
            for (String userId : school.group.members) {
                boolean done = false;
                for (String[] answer : answers.getOrDefault(userId, new ArrayList<>())) {
                    done |= answer[0].equals(request.param("date"));
                }
                School.User user = school.userById(userId);
                (done ? punched : notPunched).add(map("userId", userId, "userName", user.userName, "head", ""));
            }
            return ok(map("punched", punched, "notPunched", notPunched));
        });
        server.route("group/uploadFile", request -> {
            String id = "up" + (school.uploads.size() + 1);
            String path = "upload/" + id;
            school.files.put(path, Multipart.file(request));
            school.uploads.put(id, path);
            return map("sign", true, "result", Arrays.asList(map("id", id, "fileUrl", "file/" + path, "fileName", id)));
        });
        server.route("punch/addComment", request -> {
            School.User user = school.userOfSession(request.sessionId);
            String content = request.param("content");
            String fileIds = request.param("fileIds");
            if (user == null) {
                return fail("登录已失效，请重新登录");
            }
            if ((content == null || content.trim().isEmpty()) && (fileIds == null || fileIds.isEmpty())) {
                return fail("评论内容不能为空");
            }
            for (String fileId : fileIds == null || fileIds.isEmpty() ? new String[0] : fileIds.split(",")) {
                if (!school.uploads.containsKey(fileId)) {
                    return fail("附件不存在");
                }
            }
            Map<String, String> comment = new LinkedHashMap<>();
            comment.put("commentId", "cm" + (school.group.punchComments.size() + 1));
            comment.put("sourceId", request.param("sourceId"));
            comment.put("parentId", request.param("parentId"));
            comment.put("userId", user.userId);
            comment.put("content", content);
            comment.put("fileIds", fileIds);
            school.group.punchComments.add(comment);
            return ok(map("commentId", comment.get("commentId")));
        });
        server.route("interesting/getPraiseList", request -> {
            List<String[]> likes = school.praises.getOrDefault(request.param("targetId"), new ArrayList<>());
            int size = Integer.parseInt(request.param("pageSize"));
            int from = Math.min(likes.size(), (Integer.parseInt(request.param("pageIndex")) - 1) * size);
            List<Object> page = new ArrayList<>();
            for (String[] like : likes.subList(from, Math.min(likes.size(), from + size))) {
                page.add(map("userId", like[0], "userName", school.userById(like[0]).userName, "head", "", "time", like[1]));
            }
            return ok(page);
        });
        server.route("sysmsg/sendjson", request -> {
            Map<?, ?> message = SchoolServer.GSON.fromJson(new String(request.body, StandardCharsets.UTF_8), Map.class);
            if (message.get("msgType") == null || message.get("clientId") == null) {
                return fail("消息不完整");
            }
            for (String userId : String.valueOf(message.get("toUsers")).split(",")) {
                School.Affair affair = new School.Affair();
                affair.msgReceiveId = "r" + (school.affairs.size() + 1);
                affair.userId = userId;
                affair.msgType = ((Number) message.get("msgType")).intValue();
                affair.title = String.valueOf(message.get("title"));
                affair.content = affair.title;
                affair.createTime = java.time.LocalDateTime.now().toString().substring(0, 16).replace('T', ' ');
                affair.appHome = String.valueOf(message.get("url1"));
                affair.clientName = String.valueOf(message.get("clientName"));
                affair.clientId = String.valueOf(message.get("clientId"));
                school.affairs.add(affair);
            }
            return ok(true);
        });
    }

    static void addGroups(SchoolServer server) {
        School school = server.school;
        School.Group group = school.group;
        server.route("phone/getLabelList", request -> map("sign", true, "msg", "成功",
                "data", school.labels.getOrDefault(request.param("userId"), new ArrayList<>())));
        server.route("phone/label/save", request -> {
            List<Map<String, Object>> labels = school.labels.computeIfAbsent(request.param("userId"), id -> new ArrayList<>());
            String id = request.param("labelId");
            for (Map<String, Object> label : labels) {
                if (label.get("id").equals(id)) {
                    label.put("name", request.param("name"));
                    return map("sign", true, "msg", "保存成功");
                }
            }
            labels.add(map("id", "l" + (labels.size() + 1), "name", request.param("name"), "count", 0));
            return map("sign", true, "msg", "保存成功");
        });
        server.route("phone/group/list", request -> {
            List<Object> groups = new ArrayList<>();
            if (group.members.contains(request.param("userId"))) {
                groups.add(map("id", group.groupId, "name", group.gName + group.className, "remark2", "", "isLocalPath", false));
            }
            for (Map<String, Object> work : school.workGroups) {
                if (((List<?>) work.get("members")).contains(request.param("userId"))) {
                    groups.add(map("id", work.get("id"), "name", work.get("name"), "remark2", "", "isLocalPath", false));
                }
            }
            return map("sign", true, "msg", "成功", "data", groups);
        });
        server.route("group/getGroupUserList", request -> {
            List<String> ids = membersOf(school, request.param("groupId"));
            if (ids == null) {
                return fail("群组不存在");
            }
            List<Object> members = new ArrayList<>();
            for (String role : Arrays.asList("Teacher", "Guardian")) {
                for (String id : ids) {
                    School.User user = school.userById(id);
                    if (user.roles.get(0).loginUserType.equals(role)) {
                        members.add(map("userid", id + ("Teacher".equals(role) ? "-2" : "-3"), "uname", user.userName,
                                "roles", "Teacher".equals(role) ? "教师" : "家长", "head", user.header));
                    }
                }
            }
            return ok(members);
        });
        server.route("phone/dept/teachers", request -> departments(school, request.param("orgId")));
        server.route("phone/group/create", request -> {
            List<String> members = new ArrayList<>();
            for (String entry : request.param("userIds").split(",")) {
                String id = entry.substring(0, Math.max(0, entry.lastIndexOf('-')));
                if (school.userById(id) == null) {
                    return fail("用户不存在");
                }
                members.add(id);
            }
            long jggroupid = 10000 + school.workGroups.size();
            school.workGroups.add(map("id", "w" + jggroupid, "name", request.param("groupName"), "jggroupid", jggroupid,
                    "members", members));
            return map("sign", true, "msg", "创建成功", "jggroupid", jggroupid);
        });
        server.route("phone/group/addMembers", request -> {
            List<String> members = membersOf(school, request.param("groupId"));
            if (members == null) {
                return fail("群组不存在");
            }
            List<String> ids = Arrays.asList(request.param("userIds").split(","));
            for (String id : ids) {
                if (school.userById(id) == null) {
                    return fail("用户不存在");
                }
            }
            for (String id : ids) {
                if (!members.contains(id)) {
                    members.add(id);
                }
            }
            return map("sign", true, "msg", "添加成功");
        });
        server.route("phone/imgroup/list", request -> {
            School.User user = school.userOfSession(request.sessionId);
            List<Object> groups = new ArrayList<>();
            for (Map<String, Object> work : school.workGroups) {
                if (user != null && ((List<?>) work.get("members")).contains(user.userId)) {
                    groups.add(map("jggroupid", work.get("jggroupid"), "groupName", work.get("name")));
                }
            }
            return map("sign", true, "data", groups);
        });
        server.route("phone/dept/list", request -> {
            School.User user = school.userOfSession(request.sessionId);
            return user == null ? fail("请先登录") : departments(school, user.orgId);
        });
        server.route("phone/imclassgroup/checkUserInfo", request -> {
            School.User user = school.userById(request.param("userId"));
            return map("sign", user != null, "isMaster", isMaster(school, user) ? 1 : 0, "isCreatCg", group.classGroupCreated ? 1 : 0);
        });
        server.route("phone/imclassgroup/insert", request -> {
            if (!isMaster(school, school.userById(request.param("userId")))) {
                return fail("只有班主任可以创建班级群");
            }
            if (group.classGroupCreated) {
                return fail("班级群已存在");
            }
            group.classGroupCreated = true;
            return map("sign", true, "msg", "创建成功");
        });
        server.route("phone/grade/classes", request -> {
            if (!school.grades.containsKey(request.param("gradeId"))) {
                return fail("年级不存在");
            }
            List<Object> classes = new ArrayList<>();
            if (group.gradeId.equals(request.param("gradeId"))) {
                classes.add(map("classId", group.groupId, "className", group.className, "intoSchoolYear", "2026"));
            }
            return map("sign", true, "data", classes);
        });
        SchoolServer.Route deleteNotice = request -> group.notices.remove(request.param("noticeId")) != null
                ? map("sign", true, "msg", "删除成功") : fail("通知不存在");
        server.route("notice/deleteNotice", deleteNotice);
        // a notice opened from the class group's chat
        server.route("phone/imgroup/deleteNotice", deleteNotice);
        server.route("notice/updateNotice", request -> {
            String[] notice = group.notices.get(request.param("noticeId"));
            if (notice == null) {
                return fail("通知不存在");
            }
            notice[1] = request.param("content");
            return map("sign", true, "msg", "保存成功");
        });
        server.route("phone/gallery/list", request -> {
            List<String> pictures = school.gallery.getOrDefault(request.param("courseId"), new ArrayList<>());
            int size = Integer.parseInt(request.param("pageSize"));
            int from = Math.min(pictures.size(), Integer.parseInt(request.param("pageIndex")) * size);
            List<Object> page = new ArrayList<>();
            for (String picture : pictures.subList(from, Math.min(pictures.size(), from + size))) {
                page.add(map("id", picture, "url", "file/" + picture));
            }
            return map("sign", true, "msg", "成功", "data", page);
        });
        server.route("phone/util/delFile", request -> {
            int removed = 0;
            for (String url : request.param("ids").split(",")) {
                String path = url.substring(url.indexOf("file/") + "file/".length());
                for (List<String> pictures : school.gallery.values()) {
                    removed += pictures.remove(path) ? 1 : 0;
                }
            }
            return removed == 0 ? fail("没有可删除的图片") : map("sign", true, "msg", "删除成功");
        });
        server.route("group/getClassGroupFile", request -> {
            int size = Integer.parseInt(request.param("pageSize"));
            int from = Math.min(school.classFiles.size(), (Integer.parseInt(request.param("pageNo")) - 1) * size);
            return group.groupId.equals(request.param("groupId"))
                    ? ok(school.classFiles.subList(from, Math.min(school.classFiles.size(), from + size)))
                    : fail("班级不存在");
        });
        server.route("phone/course/list", request -> {
            if (!school.hasOrg(request.param("orgId"))) {
                return fail("学校不存在");
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, String> course : school.courses.entrySet()) {
                list.add(map("courseId", course.getKey(), "courseName", course.getValue()));
            }
            return map("sign", true, "msg", "成功", "courseList", list);
        });
        server.route("phone/course/grades", request -> {
            List<String> gradeIds = school.courseGrades.get(request.param("courseId"));
            if (gradeIds == null) {
                return fail("课程不存在");
            }
            List<Object> grades = new ArrayList<>();
            for (String id : gradeIds) {
                grades.add(map("gradeId", id, "gradeName", school.grades.get(id)));
            }
            return map("sign", true, "msg", "成功", "data", grades);
        });
        server.route("phone/course/contacts", request -> {
            // type 2: the members of the classes of a grade the course is taught in
            List<String> gradeIds = school.courseGrades.get(request.param("courseId"));
            if (!"2".equals(request.param("type")) || gradeIds == null || !gradeIds.contains(request.param("gradeId"))) {
                return fail("没有联系人");
            }
            List<Object> users = new ArrayList<>();
            if (group.gradeId.equals(request.param("gradeId"))) {
                for (String id : group.members) {
                    users.add(map("userId", id, "userName", school.userById(id).userName));
                }
            }
            return map("sign", true, "msg", "成功", "userList", users);
        });
    }

    static Map<String, Object> affairAnswer(SchoolServer server, School.Affair affair) {
        Map<String, Object> answer = map("msgReceiveId", affair.msgReceiveId, "msgType", affair.msgType,
                "title", affair.title, "content", affair.content, "createTime", affair.createTime,
                "status", affair.status, "clientName", affair.clientName, "clientId", affair.clientId);
        answer.put("appHome", affair.appHome.startsWith("h5/") ? server.baseUrl + affair.appHome : affair.appHome);
        return answer;
    }
}
