/*
 * Builds the message-list query from the stored filters and the logged-in user's id, and hands it
 * to the BasePresenter subscription whose callback is set through setListener.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.AffiarListBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Loads one page of the user's affairs of a kind (msgType), all (-1), unread (0) or read (1).
 */
public class AffairsListPresenter extends BasePresenter<AffiarListBean> {
    public static final int PAGE_SIZE = 10;
    private final Context context;
    private int msgType;
    private int type;
    /**
     * Starts at 1, so a fetch before any setPage asks for the first page; msgType and type start
     * at 0.
     */
    private int page = 1;

    public AffairsListPresenter(Context context) {
        this.context = context;
    }

    public void setListener(LoadCallback<AffiarListBean> listener) {
        setCallback(listener);
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void fetch() {
        Map<String, Object> params = new HashMap<>();
        // Read fresh on each fetch, so the query follows whoever is logged in at that moment.
        params.put("userId", UserInfoBean.init(context).getUserId());
        params.put("msgType", msgType);
        params.put("type", type);
        params.put("page", page);
        // Always 10 items per page; the caller moves through pages with setPage and another fetch.
        params.put("size", PAGE_SIZE);
        subscribe(service().getMessageList(params));
    }
}
