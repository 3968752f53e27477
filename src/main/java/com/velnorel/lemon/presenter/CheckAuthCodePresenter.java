package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.velnorel.lemon.bean.CheckVertifyCodeResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Checks the SMS code of a phone and learns whether the phone belongs to a new or a known user;
 * the listener gets null when the server cannot be reached.
 */
public class CheckAuthCodePresenter {
    private final Activity activity;
    private String phoneNum;
    private String authCode;
    private CheckAuthCodeListener listener;

    public interface CheckAuthCodeListener {
        void getResult(CheckVertifyCodeResponse response);
    }

    public CheckAuthCodePresenter(Activity activity) {
        this.activity = activity;
    }

    public void setListener(CheckAuthCodeListener listener) {
        this.listener = listener;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void checkCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("code", authCode);
        HttpUtils.post(activity, "user/login/checkCode", params, CheckVertifyCodeResponse.class, bean -> {
            if (listener != null) {
                listener.getResult(bean);
            }
        });
    }
}
