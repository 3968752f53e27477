package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.CreateWorkGroupResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Creates a work group with its members ("userId-2" entries joined by commas, the creator first).
 */
public class AddMemberPresenter {
    private final Activity activity;
    private final Map<String, String> params = new HashMap<>();
    private Callback callback;

    public interface Callback {
        void onCreateResult(CreateWorkGroupResponse result);
    }

    public AddMemberPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setGroupName(String groupName) {
        params.put("groupName", groupName);
    }

    public void setUserId(String userId) {
        params.put("userId", userId);
    }

    public void setUserName(String userName) {
        params.put("userName", userName);
    }

    public void setUserIds(String userIds) {
        params.put("userIds", userIds);
    }

    public void setCount(int count) {
        params.put("count", String.valueOf(count));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        HttpUtils.post(activity, "phone/group/create", new HashMap<>(params), CreateWorkGroupResponse.class,
                bean -> {
                    if (callback != null) {
                        callback.onCreateResult(bean);
                    }
                });
    }

    /** The group exists now: the screen no longer hears about this request. */
    public void onGroupCreated() {
        callback = null;
    }

    /** Forgets the group that was just created. */
    public void clear() {
        params.clear();
    }
}
