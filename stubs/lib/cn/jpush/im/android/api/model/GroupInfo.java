package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for JMessage's GroupInfo: a chat group and its members.
 */
public class GroupInfo {
    private final List<UserInfo> members = new ArrayList<>();

    public List<UserInfo> getGroupMembers() {
        return members;
    }
}
