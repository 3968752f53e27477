/*
 * Shows the launch screen for about two seconds, then decides where the user goes. A Timer ticks
 * every 100 ms on its own thread and posts the remaining milliseconds to a main-thread Handler.
 * The message with value 0 cancels the timer and calls autoLogin. autoLogin sends users with no
 * saved id, or marked as logged out, to the login screen; otherwise it logs in again with the
 * stored password through LoginPresenter. The login result leads to the main screen, to a forced
 * password change whose result is handled in onActivityResult, or back to login on failure.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.utils.UserInfoManager;

import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.LoadCallback;

/**
 * 启动屏
 */
public class SplashActivity extends BaseActivity {

    private double progressValue;
    private double progressPercent;
    private Timer timer;
    /**
     * Remaining milliseconds. The timer thread writes it and the handler resets it, and its
     * current value is sent as each message's what.
     */
    private int countdown = 2000;
    /**
     * Value of countdown at the last tick callback, used to fire onCountdownTick once per whole
     * second.
     */
    private long countdownMillis = 2000;
    private LoginPresenter loginPresenter;
    private String tag = "hu"+getClass().getSimpleName();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Zero marks the end of the two seconds. It arrives on the 20th timer run, since the
            // first run at delay 0 already drops 2000 to 1900.
            if (msg.what == 0) {
                countdown = 0;
                countdownMillis = 0;
                setTimerRunning(false);
            } else if (msg.what == -1) {
                countdown = -1;
                countdownMillis = -1;
                setTimerRunning(false);
            } else {
                // With countdownMillis at 2000, this check first passes when the message value is
                // 1000. So onCountdownTick gets 2000 at the start and 1000 midway.
                if (countdownMillis - countdown >= 1000) {
                    countdownMillis = countdown;
                    onCountdownTick(countdownMillis);
                }
                progressValue += 100;
                // Progress grows by 100 per message against a total of 2000. After 19 in-between
                // messages it is 1900, which is 95 percent.
                progressPercent = (progressValue / 2000) * 100;
            }
        };
    };

    private void onCountdownTick(long millisUntilFinished) {
    }

    private void setTimerRunning(boolean timerRunning) {

        if (timerRunning) {
            countdown = 2000;
            countdownMillis =  2000;
            onCountdownTick(countdownMillis);

            progressValue = 0;
            progressPercent = 0;

            timer = new Timer();
            // The period and the step are both 100, so countdown tracks roughly the real
            // milliseconds left.
            timer.schedule(new TimerTask() {

                public void run() {
                    countdown = countdown - 100;
                    handler.sendEmptyMessage(countdown);
                }

            }, 0, 100);
        } else {
            // The stop branch is only reached from the handler, and that handler only gets
            // messages from this timer, so timer is set here.
            timer.cancel();
            autoLogin();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // When the app is already running and the launcher icon is tapped again, this splash is
        // not the task root. Finishing at once brings the existing task forward instead of
        // restarting the flow.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            if (mainIntent != null) {
                String action = mainIntent.getAction();
                if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setTimerRunning(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the password change opens the main screen. Any other result just
        // closes the splash.
        if(resultCode == 1)
            startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    /**
     * 没有登录记录，则进入登录界面
     */
    private void autoLogin() {

        final UserInfoBean userInfo = UserInfoBean.init(activity);

        // An empty stored user id means there was no earlier login, so nothing is sent to the
        // server.
        if (TextUtils.isEmpty(userInfo.getUserId())) {

            startActivity(new Intent(activity, PersonalLoginActivity.class));
            finish();
            return;
        }

        String logoutState = UserInfoManager.getInstance().getString("logoutState");

        if (!TextUtils.isEmpty(logoutState) && logoutState.equals("1"))//已注销
        {
            gotoLogin();
            return;
        }

        // The presenter and its callback are built on the first call only, and the callback keeps
        // the userInfo read during that call.
        if(loginPresenter == null) {

            loginPresenter = new LoginPresenter();
            loginPresenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(CommonBooleanRespones result) {

                    if(result.result)//是否需要修改密码
                    {
                        Intent intent = new Intent(SplashActivity.this,ModifyPasswordActivity.class);
                        intent.putExtra("oldPwd",userInfo.uncryptedPsd);
                        // Request code 1 is used here. The answer arrives in onActivityResult,
                        // which is why the splash stays open on this path.
                        startActivityForResult(intent,1);
                    }
                    else
                    {
                        startActivity(new Intent(SplashActivity.this,MainActivity.class));
                        finish();
                    }

                }

                @Override
                public void onFailed(boolean success, String message) {

                    showToast("请重新登录");
                    startActivity(new Intent(SplashActivity.this,PersonalLoginActivity.class));
                    finish();
                }
            });
        }

        // The password is set on every call before request, so the presenter uses the value just
        // read from storage.
        loginPresenter.setPassword(userInfo.uncryptedPsd);
        loginPresenter.request();

    }

    private void gotoLogin()
    {
        startActivity(new Intent(this,PersonalLoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the countdown ends starts nothing afterwards.
        if (timer != null) {
            timer.cancel();
        }
        // Passing null removes every pending message, so countdown values that are already queued
        // never reach handleMessage.
        handler.removeCallbacksAndMessages(null);
    }


}
