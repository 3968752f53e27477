package jiguang.chat.entity;

import java.util.List;

/**
 * The answer to a login: the account, its session and the roles it may act in.
 */
public class UserLoginBean extends CommonRespones {
    public UserResultBean result;

    public static class UserResultBean {
        public String sessionId;
        public String userId;
        public String loginName;
        public String userName;
        public String ucId;
        public String areaCode;
        public String orgId;
        public String token;
        public String header;
        public String mobile;
        public String imUserId;
        public int flag;
        public List<UserTypeBean> userType;

        /** One role of the account, e.g. a teacher of one school. */
        public static class UserTypeBean {
            public String loginUserType;
            public String roleName;
            public String orgId;
            public String orgName;
            public String schoolId;
        }
    }
}
