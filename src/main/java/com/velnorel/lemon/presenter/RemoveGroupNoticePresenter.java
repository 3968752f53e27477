/*
 * Posts a delete request for the id stored by deleteNotice to one of two endpoints, chosen once at
 * construction by isFromImGroup, and forwards the parsed BaseResponse to the callback.
 * deleteNotice only records the id and requestRemove sends it, so both are needed, in that order.
 */
package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Deletes a notice of a class group, or of a chat group when isFromImGroup; the callback gets
 * null when the server cannot be reached.
 */
public class RemoveGroupNoticePresenter {
    private final Context context;
    private final boolean isFromImGroup;
    private String noticeId;
    private RemoveGroupNoticeCallback callback;

    public interface RemoveGroupNoticeCallback {
        void getResult(BaseResponse baseResponse);
    }

    public RemoveGroupNoticePresenter(Context context, boolean isFromImGroup) {
        this.context = context;
        this.isFromImGroup = isFromImGroup;
    }

    public void setCallback(RemoveGroupNoticeCallback callback) {
        this.callback = callback;
    }

    public void deleteNotice(String noticeId) {
        this.noticeId = noticeId;
    }

    public void requestRemove() {
        Map<String, String> params = new HashMap<>();
        params.put("noticeId", noticeId);
        // True selects the chat-group path, false the class-group path; callback is called without
        // a null check when the response arrives, so setCallback must come first.
        HttpUtils.post(context, isFromImGroup ? "phone/imgroup/deleteNotice" : "notice/deleteNotice", params,
                BaseResponse.class, bean -> callback.getResult(bean));
    }
}
