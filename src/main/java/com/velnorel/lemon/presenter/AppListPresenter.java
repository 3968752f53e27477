/*
 * Asks the server for the client list of one user id and delivers it to the callback given through
 * setLoadCallback.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.ApplicationBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Loads the applications the user may open.
 */
public class AppListPresenter extends BasePresenter<ApplicationBean> {
    private String userId;

    public AppListPresenter(Context context) {
    }

    @SuppressWarnings("unchecked")
    public void setLoadCallback(LoadCallback callback) {
        // Takes a raw LoadCallback and passes it on unchecked; the caller must give one that
        // handles ApplicationBean.
        setCallback(callback);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        // Null until setUserId is called, so set it before load.
        params.put("userId", userId);
        subscribe(service().getUserClientList(params));
    }
}
