/*
 * Wraps a plain BasePresenter so that the screen's ReadPrivacyCallback hears only a successful
 * answer; the start of loading and any failure, including an answer whose sign is false, are
 * dropped.
 */
package jiguang.chat.presenter;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.ReadedResonpse;

/**
 * Asks whether this device has read the privacy notice.
 */
public class CheckReadedPrivacyPresenter {
    private final BasePresenter<ReadedResonpse> request = new BasePresenter<>();
    private String imei;

    /**
     * Must be called before check, or the answer has no listener.
     */
    public void setCallback(ReadPrivacyCallback<ReadedResonpse> callback) {
        request.setCallback(new LoadCallback<ReadedResonpse>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(ReadedResonpse data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
            }
        });
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void check() {
        Map<String, Object> params = new HashMap<>();
        // An unset imei is sent as an empty phoneId instead of being left out.
        params.put("phoneId", imei == null ? "" : imei);
        request.subscribe(BasePresenter.service().checkPhoneId(params));
    }
}
