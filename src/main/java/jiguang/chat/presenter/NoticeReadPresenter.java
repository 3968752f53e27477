/*
 * Sends the server a note that a user has read a notice in a group. Callers set the notice, group
 * and user ids, then call load, which puts all three in one request; the answer is handled by
 * BasePresenter.
 */
package jiguang.chat.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;

/**
 * Records that the user read a class notice.
 */
public class NoticeReadPresenter extends BasePresenter<CommonRespones> {
    private String noticeId;
    private String groupId;
    private String userId;

    public NoticeReadPresenter(Context context) {
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Any id not set is sent under its key as a null value.
     */
    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", noticeId);
        params.put("groupId", groupId);
        params.put("userId", userId);
        subscribe(service().readNotice(params));
    }
}
