/*
 * Posts a course id to the course-grades path and returns the answer to ResultView.getResult2
 * together with the stored position.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.LableGradeResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the grades a course is taught in; the answer comes back with the caller's position.
 */
public class CourseContactsPresenter {
    private final Activity activity;
    private String courseId;
    private int position;
    private ResultView resultView;

    public interface ResultView {
        void getResult2(LableGradeResponse response, int position);
    }

    public CourseContactsPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        // Null if setCourseId was not called; the map is rebuilt on each load.
        params.put("courseId", courseId);
        // position is taken when the reply comes back, so changing it between load and reply
        // changes what the caller receives; resultView must be set first.
        HttpUtils.post(activity, "phone/course/grades", params, LableGradeResponse.class,
                bean -> resultView.getResult2(bean, position));
    }
}
