package jiguang.chat.presenter;

import android.app.Activity;

import java.util.HashMap;

import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.network.http.HttpUtils;

/**
 * Loads the user's chat groups; errCode is 0 when the server answered, -1 when it could not be
 * reached.
 */
public class MyGroupPresenter {
    private final Activity activity;
    private final Callback callback;

    public interface Callback {
        void onGroupListResult(ImGroupListBean result, int errCode);
    }

    public MyGroupPresenter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void request() {
        HttpUtils.post(activity, "phone/imgroup/list", new HashMap<>(), ImGroupListBean.class,
                bean -> callback.onGroupListResult(bean, bean == null ? -1 : 0));
    }
}
