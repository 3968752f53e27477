package jiguang.chat.entity;

/**
 * A person who may be invited into a group.
 */
public class InvitingUserBeanDataBean {
    public String userId;
    public String userName;
    public boolean isSelected;
}
