package jiguang.chat.entity;

/**
 * A person as the contacts show them.
 */
public class FriendsBean {
    public String userId;
    public String userName;
    public String userHeadImage;
    public String orgName;
    public String deptName;
    public String mobile;
}
