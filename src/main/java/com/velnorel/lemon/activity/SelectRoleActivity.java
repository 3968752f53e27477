/*
 * Lets the user pick one of the roles passed in the intent, saves it as the login, then goes to
 * MainActivity either directly or through ModifyPasswordActivity. choose saves the role and posts
 * a sticky refresh event first, then sends the saved plain password to LoginPresenter. A true
 * result routes through the password change, whose result comes back to onActivityResult.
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
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.utils.UserInfoSaver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.presenter.LoadCallback;

/**
 * After a login with several roles (extra "arguments_one": one UserInfoBean each), the user picks
 * the role to act in; a user who logged in with a password that is still the initial one changes
 * it first.
 */
public class SelectRoleActivity extends BaseActivity {
    private static final int REQUEST_MODIFY_PASSWORD = 1;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_role_list);
        ((TextView) findViewById(R.id.tv_list_title)).setText(R.string.select_role);
        // Unchecked cast, so the extra must hold a List of UserInfoBean; positions in names follow
        // this list.
        List<UserInfoBean> roles = (List<UserInfoBean>) getIntent().getSerializableExtra("arguments_one");
        List<String> names = new ArrayList<>();
        for (UserInfoBean role : roles) {
            names.add(roleTitle(role));
        }
        ListView list = findViewById(R.id.list_roles);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> choose(roles.get(position)));
    }

    /** "role · school" of a role. */
    public static String roleTitle(UserInfoBean role) {
        // For roleName "Teacher" and orgName "Grade School" this gives "Teacher · Grade School";
        // an empty or null orgName gives just "Teacher".
        return role.roleName + (TextUtils.isEmpty(role.orgName) ? "" : " · " + role.orgName);
    }

    private void choose(UserInfoBean role) {
        UserInfoSaver.saveLogin(this, role);
        // The event is sticky, so a subscriber that registers after this post still receives it.
        EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
        // With no saved plain password there is nothing to check, so the user goes straight to
        // MainActivity.
        if (TextUtils.isEmpty(role.uncryptedPsd)) {
            openMain();
            return;
        }
        LoginPresenter presenter = new LoginPresenter();
        presenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(CommonBooleanRespones data) {
                // A true result sends the user to change the password, passing the old one along;
                // false goes on to MainActivity.
                if (data.result) {
                    Intent intent = new Intent(SelectRoleActivity.this, ModifyPasswordActivity.class);
                    intent.putExtra("oldPwd", role.uncryptedPsd);
                    startActivityForResult(intent, REQUEST_MODIFY_PASSWORD);
                } else {
                    openMain();
                }
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.setPassword(role.uncryptedPsd);
        presenter.request();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the change, leaves the user on this list.
        if (requestCode == REQUEST_MODIFY_PASSWORD && resultCode == ModifyPasswordActivity.RESULT_CHANGED) {
            openMain();
        }
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
