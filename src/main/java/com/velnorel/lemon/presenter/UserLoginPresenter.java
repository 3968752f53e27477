/*
 * Sends account, password and an optional device id through BasePresenter's loginByUsername
 * request and reports to the LoadCallback from setLoadCallback. It overrides the base class's
 * succeeded check to decide which responses count as a login.
 */
package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Logs in with an account (login name or mobile) and password.
 */
public class UserLoginPresenter extends BasePresenter<UserLoginBean> {
    private String account;
    private String password;
    private String deviceId;

    @SuppressWarnings("unchecked")
    public void setLoadCallback(LoadCallback callback) {
        setCallback(callback);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        // When unset, deviceId is left out of the map rather than sent as null.
        if (deviceId != null) {
            params.put("deviceId", deviceId);
        }
        subscribe(service().loginByUsername(params));
    }

    @Override
    protected boolean succeeded(UserLoginBean data) {
        // Both must hold: a sign of true with a null result is not a success.
        return data.sign && data.result != null;
    }
}
