/*
 * Lists the account's roles and switches the session to a tapped one, both through
 * UserRolePresenter. On create, switchTo(null) fetches the account and show fills the list; a tap
 * calls switchTo with that role's type, and switched saves a new login for the matching role and
 * restarts at MainActivity. The callback tells the two uses apart by the loginUserType it
 * captured.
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
import com.velnorel.lemon.presenter.UserRolePresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;

/**
 * The roles of the logged-in account; choosing another one switches the session to it.
 */
public class RoleManagementActivity extends BaseActivity {
    /**
     * Parallel to names: the row at position i shows names.get(i) and a tap on it uses
     * roles.get(i), so show refills both lists together.
     */
    private final List<UserLoginBean.UserResultBean.UserTypeBean> roles = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Backed directly by names, so changing names and then calling notifyDataSetChanged updates
     * the rows.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_role_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.role_management);
        ListView list = findViewById(R.id.list_roles);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> switchTo(roles.get(position).loginUserType));
        switchTo(null);
    }

    /** Loads the roles (type null) or switches to one. */
    private void switchTo(String loginUserType) {
        UserRolePresenter presenter = new UserRolePresenter();
        presenter.setLoginUserType(loginUserType);
        presenter.setCallback(new LoadCallback<UserLoginBean>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(UserLoginBean data) {
                if (loginUserType == null) {
                    show(data.result);
                } else {
                    switched(data.result, loginUserType);
                }
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.load();
    }

    private void show(UserLoginBean.UserResultBean account) {
        // The saved login's type decides which row gets the current-role suffix.
        String current = UserInfoBean.init(this).getLoginUserType();
        roles.clear();
        names.clear();
        for (UserLoginBean.UserResultBean.UserTypeBean role : account.userType) {
            roles.add(role);
            names.add(role.roleName + (TextUtils.equals(current, role.loginUserType) ? "（当前）" : ""));
        }
        adapter.notifyDataSetChanged();
    }

    private void switched(UserLoginBean.UserResultBean account, String loginUserType) {
        for (UserLoginBean.UserResultBean.UserTypeBean role : account.userType) {
            // Only the first role whose type equals the requested one is used; with no match
            // nothing is saved and the screen stays open.
            if (TextUtils.equals(role.loginUserType, loginUserType)) {
                UserInfoBean user = UserInfoBean.covertToUserInfoBean(account, role);
                // The plain password is carried over from the saved login, so the newly saved user
                // keeps it.
                user.uncryptedPsd = UserInfoBean.init(this).uncryptedPsd;
                UserInfoManager.getInstance().setSessionId(account.sessionId);
                UserInfoSaver.saveLogin(this, user);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing back from
                // MainActivity does not return here.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                return;
            }
        }
    }
}
