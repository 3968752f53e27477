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
        public String ucId;
        public String description = "";
        public String schoolName;
        public String email;
        public List<Role> roles = new ArrayList<>();

        User(String userId, String loginName, String userName, String mobile, String password, Role... roles) {
            this.userId = userId;
            this.loginName = loginName;
            this.userName = userName;
            this.mobile = mobile;
            this.password = password;
            this.ucId = "uc-" + userId;
            this.roles.addAll(Arrays.asList(roles));
        }
    }

    /** An application the users may open. */
    public static class App {
        public final String id;
        public final String clientName;
        public final String phoneHome;

        App(String id, String clientName, String phoneHome) {
            this.id = id;
            this.clientName = clientName;
            this.phoneHome = phoneHome;
        }
    }

    /** An affair received by one user. */
    public static class Affair {
        public String msgReceiveId;
        public String userId;
        public int msgType;
        public String title;
        public String content;
        public String createTime;
        /** 0 unread, 1 read, 2 deleted. */
        public int status;
        public String appHome;
        public String clientName;
        public String clientId;
    }

    public static class Student {
        public String studentUserId;
        public String studentRealName;
        public String studentNo;
        public String parentId;
    }

    /** A class group with its notices and punch tasks; its one id names both the class and its group. */
    public static class Group {
        public String groupId = "g1";
        public String gradeId = "gr1";
        public String gName = "一年级";
        public String className = "1班";
        public final List<String> members = new ArrayList<>(Arrays.asList("u1", "u2", "u3", "u4"));
        public boolean classGroupCreated;
        /** notice id -> {title, content, publisher, createTime} */
        public final Map<String, String[]> notices = new HashMap<>();
        /** notice id -> user ids that read it */
        public final Map<String, List<String>> noticeReaders = new HashMap<>();
        /** punch id -> {title, content} */
        public final Map<String, String[]> punches = new HashMap<>();
        /** punch id -> user id -> answers as {date, content} */
        public final Map<String, Map<String, List<String[]>>> punchResults = new HashMap<>();
        /** comments on punch records: {commentId, sourceId, parentId, userId, content, fileIds} */
        public final List<Map<String, String>> punchComments = new ArrayList<>();
    }

    public final Group group = new Group();
    /** user id -> the user's contact labels, each {id, name, count} */
    public final Map<String, List<Map<String, Object>>> labels = new HashMap<>();
    /** work groups: {id, name, jggroupid, members} */
    public final List<Map<String, Object>> workGroups = new ArrayList<>();
    /** course id -> its pictures' paths below "file/" */
    public final Map<String, List<String>> gallery = new HashMap<>();
    /** a class group's files, each {id, fileType, fileUrl, fileName, createTime} */
    public final List<Map<String, Object>> classFiles = new ArrayList<>();
    /** courses taught: id -> name */
    public final Map<String, String> courses = new java.util.LinkedHashMap<>();
    /** course id -> the ids of the grades it is taught in */
    public final Map<String, List<String>> courseGrades = new HashMap<>();
    /** grade id -> name */
    public final Map<String, String> grades = new HashMap<>();
    /** departments: id -> name, which the users' deptName names */
    public final Map<String, String> depts = new java.util.LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    public final List<App> apps = new ArrayList<>();
    public final List<Affair> affairs = new ArrayList<>();
    public final List<Student> students = new ArrayList<>();
    /** phone -> the last SMS code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** phones whose code was checked right, so they may register */
    public final List<String> verifiedPhones = new ArrayList<>();
    /** device ids that read the privacy notice */
    public final List<String> privacyRead = new ArrayList<>();
    /** app id -> times opened */
    public final Map<String, Integer> hits = new HashMap<>();
    /** token -> user id, for the web pages */
    public final Map<String, String> tokens = new HashMap<>();
    /** stored files: path below "file/" -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();
    /** uploaded attachment id -> its path below "file/" */
    public final Map<String, String> uploads = new HashMap<>();
    /** liked post id -> likes as {userId, time} */
    public final Map<String, List<String[]>> praises = new HashMap<>();
    /** session id -> user id */
    public final Map<String, String> sessions = new HashMap<>();

    School() {
        User teacher = new User("u1", "teacher1", "王老师", "13800000001", "lemon123",
                new Role("Teacher", "班主任"));
        teacher.deptName = "语文组";
        users.add(teacher);
        users.add(new User("u2", "parent1", "李家长", "13800000002", "lemon123", new Role("Guardian", "家长")));
        User fresh = new User("u3", "teacher2", "张老师", "13800000003", "abc123", new Role("Teacher", "任课老师"));
        fresh.initialPassword = true;
        fresh.deptName = "数学组";
        users.add(fresh);
        User both = new User("u4", "teacher3", "赵老师", "13800000004", "lemon123",
                new Role("Teacher", "班主任"), new Role("Guardian", "家长"));
        both.deptName = "语文组";
        users.add(both);
        User other = new User("u5", "teacher4", "孙老师", "13800000005", "lemon123", new Role("Teacher", "任课老师"));
        other.deptName = "数学组";
        users.add(other);
        depts.put("d1", "语文组");
        depts.put("d2", "数学组");
        apps.add(new App("app1", "签到", "h5/app?id=app1"));
        apps.add(new App("app2", "成绩查询", "h5/app?id=app2"));
        apps.add(new App("aa4f79c179ab4bf5b87748f3c53e1eaa", "数据报表", null));
        for (int i = 1; i <= 12; i++) {
            Affair affair = new Affair();
            affair.msgReceiveId = "r" + i;
            affair.userId = "u1";
            affair.msgType = 1;
            affair.title = "事务" + i;
            affair.content = i % 2 == 0 ? "请查看成绩单" : "请完成签到";
            affair.createTime = String.format("2026-12-%02d 08:00", i);
            affair.status = i <= 4 ? 1 : 0;
            affair.appHome = "h5/app?id=app" + (i % 2 + 1);
            affair.clientName = i % 2 == 0 ? "成绩查询" : "签到";
            affair.clientId = "app" + (i % 2 + 1);
            affairs.add(affair);
        }
        group.notices.put("n1", new String[]{"期末考试安排", "下周一开始期末考试。", "王老师", "2026-12-15 09:00"});
        group.punches.put("p1", new String[]{"每日阅读", "每天阅读二十分钟并打卡。"});
        Map<String, List<String[]>> answers = new HashMap<>();
        answers.put("u2", new ArrayList<>(Arrays.asList(new String[]{"2026-12-14", "读了《小王子》"},
                new String[]{"2026-12-15", "读了《草房子》"})));
        group.punchResults.put("p1", answers);
        praises.put("post1", new ArrayList<>(Arrays.asList(new String[]{"u2", "2026-12-15 09:00"},
                new String[]{"u4", "2026-12-15 10:30"})));
        addAffair("r13", "u1", "期末考试安排", "g1,n1,1,1", "班级通知");
        addAffair("r14", "u2", "每日阅读", "g1,p1,2,1", "班级打卡");
        List<String> pictures = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            pictures.add("gallery/p" + i + ".jpg");
            files.put("gallery/p" + i + ".jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
        }
        gallery.put("math", pictures);
        String[][] kinds = {{"image", "黑板报.jpg"}, {"audio", "朗读.mp3"}, {"video", "公开课.mp4"}, {"doc", "教案.pdf"}};
        for (int i = 0; i < kinds.length; i++) {
            String path = "class/f" + (i + 1) + "/" + kinds[i][1];
            files.put(path, ("file " + kinds[i][1]).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            classFiles.add(new java.util.LinkedHashMap<>(Map.of("id", "f" + (i + 1), "fileType", kinds[i][0],
                    "fileUrl", "file/" + path, "fileName", kinds[i][1], "createTime", "2026-12-1" + i)));
        }
        courses.put("math", "数学");
        courses.put("chinese", "语文");
        grades.put("gr1", "一年级");
        grades.put("gr2", "二年级");
        courseGrades.put("math", Arrays.asList("gr1"));
        courseGrades.put("chinese", Arrays.asList("gr1", "gr2"));
        Student student = new Student();
        student.studentUserId = "s1";
        student.studentRealName = "李小明";
        student.studentNo = "2026001";
        student.parentId = "u2";
        students.add(student);
        files.put("docs/plan.pdf", "%PDF-1.4 lesson plan".getBytes(java.nio.charset.StandardCharsets.UTF_8));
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

    private void addAffair(String id, String userId, String title, String appHome, String clientName) {
        Affair affair = new Affair();
        affair.msgReceiveId = id;
        affair.userId = userId;
        affair.msgType = 1;
        affair.title = title;
        affair.content = title;
        affair.createTime = "2026-12-16 10:00";
        affair.appHome = appHome;
        affair.clientName = clientName;
        affair.clientId = "class";
        affairs.add(affair);
    }

    public User userById(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /** Whether any user belongs to the organisation. */
    public boolean hasOrg(String orgId) {
        for (User user : users) {
            if (user.orgId.equals(orgId)) {
                return true;
            }
        }
        return false;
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
