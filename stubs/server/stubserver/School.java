package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded with a small school.
 */
public class School {

    public static class Role {
        public final String loginUserType;
        public final String roleName;

        Role(String loginUserType, String roleName) {
            this.loginUserType = loginUserType;
            this.roleName = roleName;
        }
    }

    public static class User {
        public String userId;
        public String loginName;
        public String userName;
        public String mobile;
        public String password;
        public boolean initialPassword;
        public String areaCode = "320300";
        public String orgId = "org1";
        public String orgName = "柠檬小学";
        public String deptName;
        public String header = "";
        public List<Role> roles = new ArrayList<>();

        User(String userId, String loginName, String userName, String mobile, String password, Role... roles) {
            this.userId = userId;
            this.loginName = loginName;
            this.userName = userName;
            this.mobile = mobile;
            this.password = password;
            this.roles.addAll(Arrays.asList(roles));
        }
    }

    public final List<User> users = new ArrayList<>();
    /** session id -> user id */
    public final Map<String, String> sessions = new HashMap<>();

    School() {
        User teacher = new User("u1", "teacher1", "王老师", "13800000001", "lemon123",
                new Role("Teacher", "班主任"));
        teacher.deptName = "语文组";
        users.add(teacher);
        users.add(new User("u2", "parent1", "李家长", "13800000002", "lemon123", new Role("Guardian", "家长")));
        User fresh = new User("u3", "teacher2", "张老师", "13800000003", "123456", new Role("Teacher", "任课老师"));
        fresh.initialPassword = true;
        fresh.deptName = "数学组";
        users.add(fresh);
    }

    /** The user with this login name or mobile number, or null. */
    public User user(String loginNameOrMobile) {
        for (User user : users) {
            if (user.loginName.equals(loginNameOrMobile) || user.mobile.equals(loginNameOrMobile)) {
                return user;
            }
        }
        return null;
    }

    public User userById(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    public String openSession(User user) {
        String id = UUID.randomUUID().toString();
        sessions.put(id, user.userId);
        return id;
    }

    /** The user of a session, or null when the session is unknown. */
    public User userOfSession(String sessionId) {
        return sessionId == null ? null : userById(sessions.get(sessionId));
    }
}
