/*
 * Posts the school id from setOrgId to phone/course/list and hands the CourseInfoListBean to the
 * ResultView from setResultView. onFailure has an empty default, so a view that implements only
 * getResult ignores failures.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.CourseInfoListBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the courses taught in a school; the view gets null, then onFailure, when the server
 * cannot be reached.
 */
public class SimpleSubjectPresenter {
    private final Activity activity;
    private String orgId;
    private ResultView resultView;

    public interface ResultView {
        void getResult(CourseInfoListBean bean);

        default void onFailure() {
        }
    }

    public SimpleSubjectPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("orgId", orgId);
        HttpUtils.post(activity, "phone/course/list", params, CourseInfoListBean.class, bean -> {
            // getResult runs even for a null bean, before onFailure, so an implementation must
            // handle null itself; resultView must be set before the response arrives.
            resultView.getResult(bean);
            if (bean == null) {
                resultView.onFailure();
            }
        });
    }
}
