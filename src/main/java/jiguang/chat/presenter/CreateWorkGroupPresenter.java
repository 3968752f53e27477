/*
 * Posts the user id to the checkUserInfo path through HttpUtils.post and forwards the parsed
 * CheckUserIdBean to the Callback on the main thread.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CheckUserIdBean;
import jiguang.chat.network.http.HttpUtils;

/**
 * Asks whether the user may create a class group: a class master whose class has none yet.
 */
public class CreateWorkGroupPresenter {
    private final Activity activity;
    private final String userId;
    private Callback callback;

    public interface Callback {
        void getResult(CheckUserIdBean result);
    }

    public CreateWorkGroupPresenter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The bean is null when the server cannot be reached, answers outside 200 to 299, or its
        // body cannot be read, so the callback must handle null.
        HttpUtils.post(activity, "phone/imclassgroup/checkUserInfo", params, CheckUserIdBean.class,
                bean -> callback.getResult(bean));
    }
}
