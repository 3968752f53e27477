/*
 * Checks the old, new and repeated passwords on the device, then sends old and new through
 * BasePresenter's updatePassword call. On success it stores the new password in the saved user
 * info, both plain and through EncryptUtils.encrypt, shows a toast and finishes with
 * RESULT_CHANGED. On failure the server's message is shown and the screen stays open.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.common.PasswordChecker;
import com.velnorel.lemon.utils.UserInfoManager;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.pickerimage.utils.EncryptUtils;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Changes the password (extra "oldPwd" fills in the old one); a change that succeeds ends with
 * result code 1.
 */
public class ModifyPasswordActivity extends BaseActivity {
    /**
     * This equals Activity.RESULT_FIRST_USER, so callers can tell a change apart from RESULT_OK
     * and RESULT_CANCELED.
     */
    public static final int RESULT_CHANGED = 1;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.modify_password)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        oldPassword = findViewById(R.id.et_old_password);
        newPassword = findViewById(R.id.et_new_password);
        confirmPassword = findViewById(R.id.et_confirm_password);
        // The oldPwd extra fills the old-password field; without the extra the field stays empty
        // for typing.
        String oldPwd = getIntent().getStringExtra("oldPwd");
        if (oldPwd != null) {
            oldPassword.setText(oldPwd);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(v -> submit());
    }

    private void submit() {
        String old = oldPassword.getText().toString().trim();
        String changed = newPassword.getText().toString().trim();
        // Checks run in order and stop at the first failure: old empty, new rejected by
        // PasswordChecker, repeat differs, new equals old. For example, old abc123, new abc123 and
        // repeat abc123 pass the first three checks and stop at the fourth.
        if (TextUtils.isEmpty(old)) {
            showToast(getString(R.string.old_password));
        } else if (!PasswordChecker.isValid(changed)) {
            showToast("密码应包含6-16位数字和字母");
        } else if (!changed.equals(confirmPassword.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
        } else if (changed.equals(old)) {
            showToast("新密码不能与原密码相同");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("oldPassword", old);
            params.put("newPassword", changed);
            BasePresenter<CommonStringRespones> presenter = new BasePresenter<>();
            presenter.setCallback(new LoadCallback<CommonStringRespones>() {
                @Override
                public void onStartLoad() {
                }

                @Override
                public void onSuccess(CommonStringRespones data) {
                    UserInfoBean user = UserInfoManager.getInstance().getUserInfo();
                    // With no saved user only the saved copy is skipped; the toast, result and
                    // finish still follow.
                    if (user != null) {
                        // Both the plain and the encrypted forms are updated so that the saved
                        // user matches the new password.
                        user.uncryptedPsd = changed;
                        user.setPassword(EncryptUtils.encrypt(changed));
                        UserInfoManager.getInstance().saveUserInfo(user);
                    }
                    showToast("密码修改成功");
                    setResult(RESULT_CHANGED);
                    finish();
                }

                @Override
                public void onFailed(boolean showMessage, String msg) {
                    showToast(msg);
                }
            });
            // The request starts only here, after every check on the device has passed.
            presenter.subscribe(BasePresenter.service().updatePassword(params));
        }
    }
}
