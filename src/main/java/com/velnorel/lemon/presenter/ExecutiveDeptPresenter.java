/*
 * Posts an empty parameter map to the department-list path and gives the answer to a callback of
 * TeacherInvitePresenter's Callback type.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.AllDeptResult;

import java.util.HashMap;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the departments of the school the logged-in staff member runs.
 */
public class ExecutiveDeptPresenter {
    private final Activity activity;
    private TeacherInvitePresenter.Callback callback;

    public ExecutiveDeptPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(TeacherInvitePresenter.Callback callback) {
        this.callback = callback;
    }

    public void request() {
        // callback must be set first; it is called without a null check.
        HttpUtils.post(activity, "phone/dept/list", new HashMap<>(), AllDeptResult.class, bean -> callback.getResult(bean));
    }
}
