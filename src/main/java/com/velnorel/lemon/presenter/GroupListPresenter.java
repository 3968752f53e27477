/*
 * Posts the user id fixed at construction to the group-list path and passes the answer to the
 * Callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.GroupListBean;
import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the groups a user is in; the callback gets null when the server cannot be reached.
 */
public class GroupListPresenter {
    private final Activity activity;
    /**
     * Final, so one presenter serves one user; a different user needs a new instance.
     */
    private final String userId;
    private Callback callback;

    public interface Callback {
        void showGroupList(GroupListBean result);
    }

    public GroupListPresenter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // callback is called without a null check when the answer arrives, so it must be set
        // before request.
        HttpUtils.post(activity, "phone/group/list", params, GroupListBean.class, bean -> callback.showGroupList(bean));
    }
}
