/*
 * Posts the parent's user id from setUserId to userInfo/getStudentList and passes the
 * StudentInfoBean to the StudentListView from setListener. The setters only store fields, which
 * loadData reads when it runs.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.StudentInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the students bound to a parent; the view gets null when the server cannot be reached.
 */
public class StudentListPresenter {
    private final Activity activity;
    private String userId;
    private StudentListView listener;

    public interface StudentListView {
        void onStudentListLoaded(StudentInfoBean studentInfoBean);
    }

    public StudentListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setListener(StudentListView listener) {
        this.listener = listener;
    }

    public void loadData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // listener is called with no null check when the response arrives, so setListener must be
        // called before loadData.
        HttpUtils.post(activity, "userInfo/getStudentList", params, StudentInfoBean.class, bean -> listener.onStudentListLoaded(bean));
    }
}
