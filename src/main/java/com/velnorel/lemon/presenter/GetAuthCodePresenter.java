/*
 * Posts the phone number with type "2" to the send-code URL built by ApiUrls, through
 * HttpUtils.request rather than the post helper, and routes the outcome through a RequestCallback
 * subclass. Success passes the bean parsed into that callback to getResult; failure calls
 * onFailure.
 */
package com.velnorel.lemon.presenter;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.ApiUrls;
import jiguang.chat.network.http.HttpUtils;

/**
 * Asks for an SMS code to a phone that signs in or is bound to the account, by the same call as
 * SendAuthCodePresenter (type 2: any number).
 */
public class GetAuthCodePresenter {
    private final Activity activity;
    private String phoneNum;
    private GetAuthCodeListener listener;

    public interface GetAuthCodeListener {
        void getResult(VertifyPhoneNumResponse response);

        void onFailure();
    }

    public GetAuthCodePresenter(Activity activity) {
        this.activity = activity;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setListener(GetAuthCodeListener listener) {
        this.listener = listener;
    }

    public void getAuthCode() {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phoneNum);
        params.put("type", "2");
        HttpUtils.request(ApiUrls.buildUrl("user/login/sendCode"), params,
                new HttpUtils.RequestCallback<VertifyPhoneNumResponse>(activity, VertifyPhoneNumResponse.class) {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The base class handles the response first; getBean is read only after it
                        // has run.
                        super.onSuccess(responseInfo);
                        // listener may be null; then both success and failure are dropped
                        // silently.
                        if (listener != null) {
                            listener.getResult(getBean());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The error and message are not passed on; the listener only learns that
                        // the request failed.
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                });
    }
}
