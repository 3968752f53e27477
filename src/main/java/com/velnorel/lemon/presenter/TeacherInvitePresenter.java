/*
 * Posts the school id from setOrgId to phone/dept/teachers and hands the AllDeptResult to the
 * Callback from setCallback; request reads orgId when it runs.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.AllDeptResult;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads a school's departments with the teachers in each, who may be invited into a group.
 */
public class TeacherInvitePresenter {
    private final Activity activity;
    private String orgId;
    private Callback callback;

    public interface Callback {
        void getResult(AllDeptResult result);
    }

    public TeacherInvitePresenter(Activity activity) {
        this.activity = activity;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        // callback is called without a null check, so it must be set before the response arrives;
        // an unset orgId is sent as a null value.
        HttpUtils.post(activity, "phone/dept/teachers", params, AllDeptResult.class, bean -> callback.getResult(bean));
    }
}
