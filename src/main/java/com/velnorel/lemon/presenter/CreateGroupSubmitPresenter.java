/*
 * Posts a group id and a comma-joined list of user ids to the add-members path and reports the
 * answer, with a code derived from it, to the Callback; InviteMemberPresenter reuses it unchanged.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Adds people (user ids joined by commas) to an existing group.
 */
public class CreateGroupSubmitPresenter {
    private final Activity activity;
    private String serverId;
    private String userIds;
    private Callback callback;

    public interface Callback {
        /** code 0 when the server answered, -1 when it could not be reached. */
        void onInviteResult(BaseResponse result, int code);
    }

    public CreateGroupSubmitPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        // serverId is sent under the key groupId.
        params.put("groupId", serverId);
        params.put("userIds", userIds);
        // The callback is called without a null check, so setCallback must come before request;
        // the fields are copied into a fresh map at call time.
        HttpUtils.post(activity, "phone/group/addMembers", params, BaseResponse.class,
                bean -> callback.onInviteResult(bean, bean == null ? -1 : 0));
    }
}
