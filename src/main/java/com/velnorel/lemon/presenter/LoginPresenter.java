package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Asks whether the logged-in user's password is still the initial one (result true), within the
 * session.
 */
public class LoginPresenter extends BasePresenter<CommonBooleanRespones> {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("password", password == null ? "" : password);
        subscribe(service().getInitialPassword(params));
    }
}
