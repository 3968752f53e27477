/*
 * Collects request parameters in one map through its setters and posts that map to the
 * grade-classes path, handing the answer to the callback.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.ClassResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the classes of a grade in the user's school; the callback gets null when the server
 * cannot be reached.
 */
public class ClassListPresenter {
    private final Activity activity;
    /**
     * Kept for the life of the presenter: values stay until overwritten, so a second load reuses
     * earlier ids unless the setters are called again.
     */
    private final Map<String, String> params = new HashMap<>();
    private ClassListCallback callback;

    public interface ClassListCallback {
        void getResult(ClassResponse classResponse);
    }

    public ClassListPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setUcId(String ucId) {
        params.put("ucId", ucId);
    }

    public void setGradeId(String gradeId) {
        params.put("gradeId", gradeId);
    }

    public void setToken(String token) {
        params.put("token", token);
    }

    public void setSchoolId(String schoolId) {
        params.put("schoolId", schoolId);
    }

    public void setCallback(ClassListCallback callback) {
        this.callback = callback;
    }

    public void loadClassList() {
        // The callback is read when the answer arrives and is called without a null check, so
        // setCallback must come first.
        HttpUtils.post(activity, "phone/grade/classes", params, ClassResponse.class, bean -> callback.getResult(bean));
    }
}
