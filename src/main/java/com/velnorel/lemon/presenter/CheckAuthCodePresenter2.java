/*
 * Sends a phone number and code to the code-test call through BasePresenter, and narrows success
 * to answers whose sign and result are both true.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Checks an SMS code against the one sent to a phone; succeeds only when it matches.
 */
public class CheckAuthCodePresenter2 extends BasePresenter<CommonBooleanRespones> {
    private String authCode;
    private String phone;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", authCode);
        subscribe(service().testPhoneCode(params));
    }

    @Override
    protected boolean succeeded(CommonBooleanRespones data) {
        // Example: sign true with result false, a reached server that rejects the code, returns
        // false here, so the answer is not counted as success.
        return data.sign && data.result;
    }
}
