package com.velnorel.lemon.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Asks the server to send an SMS code to a phone: type 1 to register, 3 to log in.
 */
public class SendAuthCodePresenter extends BasePresenter<CommonBooleanRespones> {
    private int type;
    private String phone;

    public void setType(int type) {
        this.type = type;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void request() {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        subscribe(service().sendCode(params));
    }
}
