package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter;

/**
 * Loads the account with all its roles, or, given a role's login type, switches the session to
 * that role.
 */
public class UserRolePresenter extends BasePresenter<UserLoginBean> {
    private String loginUserType;

    public void setLoginUserType(String loginUserType) {
        this.loginUserType = loginUserType;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        if (loginUserType != null) {
            params.put("loginUserType", loginUserType);
        }
        subscribe(service().switchUserType(params));
    }

    @Override
    protected boolean succeeded(UserLoginBean data) {
        return data.sign && data.result != null;
    }
}
