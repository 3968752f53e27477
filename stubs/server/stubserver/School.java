package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's data, in memory, seeded with a small school.
 */
public class School {

    public static class User {
        public String userId;
        public String userName;
        public String realName;
        public String phone;
        public String password;
        public boolean initialPassword;
        public String role;

        User(String userId, String userName, String realName, String phone, String password, String role) {
            this.userId = userId;
            this.userName = userName;
            this.realName = realName;
            this.phone = phone;
            this.password = password;
            this.role = role;
        }
    }

    public final List<User> users = new ArrayList<>();
    /** session id -> user id */
    public final Map<String, String> sessions = new HashMap<>();

    School() {
        users.add(new User("u1", "teacher1", "王老师", "13800000001", "lemon123", "teacher"));
        users.add(new User("u2", "parent1", "李家长", "13800000002", "lemon123", "parent"));
        User fresh = new User("u3", "teacher2", "张老师", "13800000003", "123456", "teacher");
        fresh.initialPassword = true;
        users.add(fresh);
    }

    public User userByName(String userName) {
        for (User user : users) {
            if (user.userName.equals(userName) || user.phone.equals(userName)) {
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

    public User userOfSession(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }
}
