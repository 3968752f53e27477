package com.velnorel.lemon.presenter;

import android.content.Context;

import com.velnorel.lemon.bean.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.network.http.HttpUtils;

/**
 * Deletes pictures of the library (their URLs joined by commas); the callback gets null when the
 * server cannot be reached.
 */
public class GalleryDeletePresenter {
    private final Context context;
    private String ids;
    private DeleteCallback callback;

    public interface DeleteCallback {
        void onDeleteResult(BaseResponse response);
    }

    public GalleryDeletePresenter(Context context) {
        this.context = context;
    }

    public void setCallback(DeleteCallback callback) {
        this.callback = callback;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void delete() {
        Map<String, String> params = new HashMap<>();
        params.put("ids", ids);
        HttpUtils.post(context, "phone/util/delFile", params, BaseResponse.class, bean -> callback.onDeleteResult(bean));
    }
}
