/*
 * Lists the accounts stored under the "account" key of UserInfoManager and logs in again as a
 * tapped one. switchTo sends an account without a plain password to PersonalLoginActivity. For the
 * rest it logs in with the saved name and password, picks the role to resume, saves the new login
 * and restarts at MainActivity.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.UserLoginPresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;

/**
 * The accounts that logged in on this device; choosing one logs in as it again (an account kept
 * without a password goes to the login screen).
 */
public class SwitchAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_role_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.switch_account);
        List<UserInfoBean> accounts = UserInfoManager.getInstance().getList("account", UserInfoBean.class);
        // A missing list is treated as empty, so the screen shows no rows instead of failing.
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (UserInfoBean account : accounts) {
            // Each row reads the login name, two spaces, then the role title built by
            // SelectRoleActivity.roleTitle.
            names.add(account.getLoginName() + "  " + SelectRoleActivity.roleTitle(account));
        }
        ListView list = findViewById(R.id.list_roles);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // A final copy for the lambda, since accounts is reassigned above and a lambda may capture
        // only effectively final locals.
        List<UserInfoBean> saved = accounts;
        list.setOnItemClickListener((parent, view, position, id) -> switchTo(saved.get(position)));
    }

    private void switchTo(UserInfoBean account) {
        if (TextUtils.isEmpty(account.uncryptedPsd)) {
            startActivity(new Intent(this, PersonalLoginActivity.class));
            return;
        }
        UserLoginPresenter presenter = new UserLoginPresenter();
        presenter.setCallback(new LoadCallback<UserLoginBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(UserLoginBean data) {
                // Starts from the first role and switches to any role whose type equals the saved
                // one, with the last match winning; for example, roles [A, B] with saved type B
                // pick B, while saved type C falls back to A.
                UserLoginBean.UserResultBean.UserTypeBean chosen = data.result.userType.get(0);
                for (UserLoginBean.UserResultBean.UserTypeBean role : data.result.userType) {
                    if (TextUtils.equals(role.loginUserType, account.getLoginUserType())) {
                        chosen = role;
                    }
                }
                UserInfoBean user = UserInfoBean.covertToUserInfoBean(data.result, chosen);
                // The password is copied from the saved account, so a later switch can log in
                // again instead of opening the login screen.
                user.uncryptedPsd = account.uncryptedPsd;
                UserInfoManager.getInstance().setSessionId(data.result.sessionId);
                UserInfoSaver.saveLogin(SwitchAccountActivity.this, user);
                startActivity(new Intent(SwitchAccountActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.setAccount(account.getLoginName());
        presenter.setPassword(account.uncryptedPsd);
        presenter.load();
    }
}
