/*
 * Tells the server that the device with the given phone id has read the privacy notice. It wraps a
 * plain BasePresenter instead of extending one: setCallback installs a LoadCallback that passes
 * only successes on, and update sends the request.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;

/**
 * Records that this device has read the privacy notice.
 */
public class UpdateReadPrivacyPresenter {
    private final BasePresenter<CommonBooleanRespones> request = new BasePresenter<>();
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setCallback(ReadPrivacyCallback<Object> callback) {
        request.setCallback(new LoadCallback<CommonBooleanRespones>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(CommonBooleanRespones data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
            }
        });
    }

    public void update() {
        Map<String, Object> params = new HashMap<>();
        // A missing id is sent as an empty string, so the phoneId key always holds a string.
        params.put("phoneId", imei == null ? "" : imei);
        request.subscribe(BasePresenter.service().updateStateByPhoneId(params));
    }
}
