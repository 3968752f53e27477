/*
 * Requests a user token for one client id through BasePresenter's service; attachView hands the
 * LoadCallback to setCallback before load subscribes to the request.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Gets a token that lets the user into one application's web pages.
 */
public class ReadStatusPresenter extends BasePresenter<CommonStringRespones> {
    private String clientId;

    public ReadStatusPresenter(Context context) {
    }

    public void setClientMsgId(String clientId) {
        this.clientId = clientId;
    }

    @SuppressWarnings("unchecked")
    public void attachView(LoadCallback view) {
        setCallback(view);
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        // The field is read when load runs, so setClientMsgId must come first; an unset id goes
        // into the map as a null value.
        params.put("clientId", clientId);
        subscribe(service().getUserToken(params));
    }
}
