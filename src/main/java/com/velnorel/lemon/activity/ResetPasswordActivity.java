/*
 * Resets a password on one screen: the get-code label requests an SMS code for a valid mobile
 * number, and confirm checks the fields and submits them. The CountDownHandler calls back into
 * currentSeconds, which locks and relabels the get-code label while the count is above zero.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.common.PasswordChecker;
import com.velnorel.lemon.handler.CountDownHandler;
import com.velnorel.lemon.presenter.SendAuthCodePresenter;
import com.velnorel.lemon.utils.PhoneUtils;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Sets a new password for the account of a mobile number, proved by an SMS code.
 */
public class ResetPasswordActivity extends BaseActivity implements CountDownHandler.CountDownListener {
    private EditText phone;
    private EditText code;
    private EditText password;
    private TextView getCode;
    private final CountDownHandler countDownHandler = new CountDownHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.reset_password)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        phone = findViewById(R.id.et_phone);
        code = findViewById(R.id.et_code);
        password = findViewById(R.id.et_new_password);
        getCode = findViewById(R.id.tv_get_auth_code);
        countDownHandler.setListener(this);
        getCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    @Override
    protected void onDestroy() {
        // Stopped before super.onDestroy, so the handler is told to quit while the views it
        // updates still exist.
        countDownHandler.stop();
        super.onDestroy();
    }

    private void sendCode() {
        String number = phone.getText().toString().trim();
        if (!PhoneUtils.isMobileNumber(number)) {
            showToast(getString(R.string.error_phone_number));
            return;
        }
        SendAuthCodePresenter presenter = new SendAuthCodePresenter();
        presenter.setType(3);
        presenter.setPhone(number);
        presenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
            @Override
            public void onStartLoad() {
                // The countdown starts from 60 as soon as the request starts, before the server
                // answers, so the label can lock against repeated taps right away.
                countDownHandler.obtainMessage(0, 60L).sendToTarget();
            }

            @Override
            public void onSuccess(CommonBooleanRespones data) {
                showToast("验证码已发送");
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                // On failure the countdown is stopped and currentSeconds(0) restores the clickable
                // default label, so the user can retry at once.
                countDownHandler.stop();
                currentSeconds(0);
                showToast(msg);
            }
        });
        presenter.request();
    }

    @Override
    public void currentSeconds(long second) {
        // Zero or less means idle, with the label clickable and showing the default text;
        // otherwise, for example at 42, the label shows get_vertify_code formatted with "42" and
        // ignores taps.
        getCode.setClickable(second <= 0);
        getCode.setText(second <= 0 ? getString(R.string.get_auth_code)
                : String.format(getString(R.string.get_vertify_code), String.valueOf(second)));
    }

    private void submit() {
        String number = phone.getText().toString().trim();
        String newPassword = password.getText().toString().trim();
        // The checks run in order and only the first failing one shows its toast: a mobile number,
        // then a code of at least six characters counted untrimmed, then PasswordChecker on the
        // trimmed password.
        if (!PhoneUtils.isMobileNumber(number)) {
            showToast(getString(R.string.error_phone_number));
        } else if (code.getText().length() < 6) {
            showToast("请输入完整的验证码");
        } else if (!PasswordChecker.isValid(newPassword)) {
            showToast("密码应包含6-16位数字和字母");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("phone", number);
            // The code is sent as typed, while the phone and password are sent trimmed.
            params.put("code", code.getText().toString());
            params.put("password", newPassword);
            submitAndFinish(BasePresenter.service().retrievePassword(params), "密码已重置，请重新登录");
        }
    }
}
