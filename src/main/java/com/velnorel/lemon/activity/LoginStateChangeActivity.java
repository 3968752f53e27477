/*
 * Routes to a screen chosen by the intent's actionType extra after closing the other activities
 * tracked by AppManager. A missing extra counts as 0, which opens PersonalLoginActivity. A value
 * of 1 opens MainActivity, but only when UserInfoBean.getInstance returns an object.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velnorel.lemon.bean.UserInfoBean;
import com.galtalin.baselib.AppManager;

public class LoginStateChangeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A null intent skips all routing.
        if (intent != null) {
            int actionType = intent.getIntExtra("actionType", 0);
            handleAction(actionType);
        }
    }

    private void handleAction(int actionType) {
        switch (actionType) {
            case 0:
                navigateToPersonalLogin();
                break;
            case 1:
                if (UserInfoBean.getInstance(this) != null) {
                    AppManager.getInstance().finishAllActivities();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
                // With no user info, or for any other actionType, nothing is started and this
                // activity is not finished.
                break;
            default:
                break;
        }
    }

    private void navigateToPersonalLogin() {
        AppManager.getInstance().finishAllActivities();
        Intent intent = new Intent(this, PersonalLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
