/*
 * Posts a parent's user id and a student's user id to the delete-student path and passes the
 * answer to the listener.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.StudentInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Unbinds a student from a parent; the listener gets null when the server cannot be reached.
 */
public class DeleteStudentPresenter {
    private final Activity activity;
    private String userId;
    private DeleteStudentListener listener;
    /**
     * Set through setStudentUserId; both ids are read into a new map on each loadData and are null
     * if never set.
     */
    private String studentUserId;

    public void setStudentUserId(String studentUserId) {
        this.studentUserId = studentUserId;
    }

    public interface DeleteStudentListener {
        void onStudentDeleted(StudentInfoBean studentInfoBean);
    }

    public DeleteStudentPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setListener(DeleteStudentListener listener) {
        this.listener = listener;
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("studentUserId", studentUserId);
        // The listener is called without a null check when the answer comes back, so setListener
        // must come before loadData.
        HttpUtils.post(activity, "userInfo/deleteStudent", params, StudentInfoBean.class, bean -> listener.onStudentDeleted(bean));
    }
}
