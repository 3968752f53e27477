package jiguang.chat.entity;

import java.util.List;

/**
 * The members who confirmed a notice, or those who did not yet.
 */
public class ReadNoticeBean extends CommonRespones {
    public List<FriendsBean> result;
}
