package jiguang.chat.entity;

import java.util.List;

/**
 * The members of a punch task on one date, by state.
 */
public class PunchResultBean extends CommonRespones {
    public UserPunchBean result;

    public static class UserPunchBean {
        public List<UserListBean> punched;
        public List<UserListBean> notPunched;

        public static class UserListBean {
            public String userId;
            public String userName;
            public String head;
        }
    }
}
