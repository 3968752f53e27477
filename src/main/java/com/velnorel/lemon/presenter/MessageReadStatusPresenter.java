/*
 * Sends one received affair's id and a status number to the single-message status call through
 * BasePresenter.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonRespones;
import jiguang.chat.presenter.BasePresenter;

/**
 * Sets the status of one received affair (1: read).
 */
public class MessageReadStatusPresenter extends BasePresenter<CommonRespones> {
    private String msgReceiveId;
    /**
     * 0 unless setStatus is called; sent as an int, not as text.
     */
    private int status;

    public MessageReadStatusPresenter(Context context) {
    }

    public void setMsgReceiveId(String msgReceiveId) {
        this.msgReceiveId = msgReceiveId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void load() {
        Map<String, Object> params = new HashMap<>();
        params.put("msgReceiveId", msgReceiveId);
        // DeleteAffairsPresenter uses the plural call with status 2; this one updates a single id.
        params.put("status", status);
        subscribe(service().updateMessageStatus(params));
    }
}
