package com.velnorel.lemon.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.push.PushHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the accounts that logged in on this device (the "account" list), and hides the keyboard
 * of the login forms.
 */
public class UserInfoSaver {
    private static final String ACCOUNTS = "account";

    /** Adds the account, or replaces the stored one of the same user, first in the list. */
    public static void saveAccount(UserInfoBean account) {
        UserInfoManager manager = UserInfoManager.getInstance();
        List<UserInfoBean> accounts = manager.getList(ACCOUNTS, UserInfoBean.class);
        if (accounts == null) {
            accounts = new ArrayList<>();
        }
        for (int i = accounts.size() - 1; i >= 0; i--) {
            UserInfoBean saved = accounts.get(i);
            if (TextUtils.equals(saved.getUserId(), account.getUserId())
                    || TextUtils.equals(saved.getLoginName(), account.getLoginName())) {
                accounts.remove(i);
            }
        }
        accounts.add(0, account);
        manager.saveList(ACCOUNTS, accounts);
    }

    /** Makes the user the logged-in one: stored, signed in to push, kept among the accounts. */
    public static void saveLogin(Context context, UserInfoBean user) {
        UserInfoManager.getInstance().setLogout(false);
        UserInfoManager.getInstance().saveUserInfo(user);
        PushHelper.login(context, user.getImUserId());
        saveAccount(user);
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        if (activity == null || editText == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
