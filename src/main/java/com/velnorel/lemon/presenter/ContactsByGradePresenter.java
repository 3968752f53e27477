/*
 * Posts type, course id and grade id to the course-contacts path and hands the answer, with the
 * stored position, to the ResultView.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.LablePersonCommonBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads contacts by grade (type 2) for a course; the answer comes back with the caller's position.
 */
public class ContactsByGradePresenter {
    private final Activity activity;
    private int type;
    private String courseId;
    private String gradeId;
    private int position;
    private ResultView resultView;

    public interface ResultView {
        void getResult(LablePersonCommonBean bean, int position);
    }

    public ContactsByGradePresenter(Activity activity) {
        this.activity = activity;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        // Sent as text; type is 0 unless setType was called.
        params.put("type", String.valueOf(type));
        params.put("courseId", courseId);
        params.put("gradeId", gradeId);
        // position and resultView are read when the answer arrives, not when load runs: calling
        // setPosition and load again before the first answer returns makes both answers carry the
        // later position. resultView must be set, as it is called without a null check.
        HttpUtils.post(activity, "phone/course/contacts", params, LablePersonCommonBean.class,
                bean -> resultView.getResult(bean, position));
    }
}
