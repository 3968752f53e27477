/*
 * Posts the application id from setAppId to clients/uploadHits; a ResultView is optional, since
 * load's callback skips it when none is set.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Records that the user opened an application.
 */
public class UploadUserHitsPresenter {
    private final Context context;
    private String appId;
    private ResultView resultView;

    public interface ResultView {
        void getResult(BaseResponse response);
    }

    public UploadUserHitsPresenter(Context context) {
        this.context = context;
    }

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void load() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        // The null check runs when the response arrives, so a caller that only records the hit can
        // call load without ever setting a ResultView.
        HttpUtils.post(context, "clients/uploadHits", params, BaseResponse.class, bean -> {
            if (resultView != null) {
                resultView.getResult(bean);
            }
        });
    }
}
