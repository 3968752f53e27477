/*
 * Posts the user id as a form through HttpUtils.request and passes the answer's text, unparsed, to
 * the single Callback on the main thread.
 */
package jiguang.chat.presenter;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.network.http.HttpUtils;

/**
 * Creates the class group of the class the user is master of; the callback gets the raw answer,
 * or null when the server cannot be reached.
 */
public class CreateClassGroupPresenter {
    private final Activity activity;
    private final String userId;
    private Callback callback;

    public interface Callback {
        void getResult(String result);
    }

    public CreateClassGroupPresenter(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    /**
     * setCallback must come before request, since both outcomes call it.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        HttpUtils.request(ApiUrls.buildUrl(ApiUrls.imClassGroupInsertUrl), params,
                new HttpUtils.RequestCallback<Object>(activity, Object.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        callback.getResult(responseInfo.result);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Any failure, a network error or a status outside 200 to 299, becomes
                        // null, and the parent's toast is skipped because this method replaces it.
                        callback.getResult(null);
                    }
                });
    }
}
