package jiguang.chat.entity;

/**
 * A class group's organisation: its class and grade.
 */
public class OrganizationInfo extends CommonRespones {
    public ResultBean result;

    public static class ResultBean {
        public String classId;
        public String gName;
        public String className;
    }
}
