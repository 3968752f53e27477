/*
 * Posts phone, code and device id to the phone-login call and counts the answer as success only
 * when it is signed and carries a result.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter;

/**
 * Logs in with a mobile number and the SMS code sent to it.
 */
public class PhoneLoginPresenter extends BasePresenter<UserLoginBean> {
    private String phone;
    private String authCode;
    private String deviceId;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", authCode);
        // A missing device id is sent as an empty string rather than null.
        params.put("deviceId", deviceId == null ? "" : deviceId);
        subscribe(service().loginByPhone(params));
    }

    @Override
    protected boolean succeeded(UserLoginBean data) {
        // Example: sign true but result null fails here, so a signed answer without user data is
        // not treated as a login.
        return data.sign && data.result != null;
    }
}
