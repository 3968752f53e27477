/*
 * Collects the SMS code, new phone number, user id and token through setters; save then posts all
 * four to userInfo/savePhone and passes the BaseResponse to the listener. Each setter only stores
 * a field and save reads them when called, so any left unset go as null values.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Binds a new mobile number to the user once its SMS code checks; the listener gets null when the
 * server cannot be reached.
 */
public class SaveUserInfoPresenter {
    private final Context context;
    private String authCode;
    private String phoneNum;
    private String userId;
    private String token;
    private SaveUserInfoListener listener;

    public interface SaveUserInfoListener {
        void getResult(BaseResponse response);
    }

    public SaveUserInfoPresenter(Context context) {
        this.context = context;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setListener(SaveUserInfoListener listener) {
        this.listener = listener;
    }

    public void save() {
        Map<String, String> params = new HashMap<>();
        params.put("code", authCode);
        params.put("phone", phoneNum);
        params.put("userId", userId);
        params.put("token", token);
        // The listener is checked when the response arrives, not when save is called, so it may be
        // set or cleared while the request is pending, and a missing listener drops the result.
        HttpUtils.post(context, "userInfo/savePhone", params, BaseResponse.class, bean -> {
            if (listener != null) {
                listener.getResult(bean);
            }
        });
    }
}
