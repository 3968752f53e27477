/*
 * Runs the login screen: two radio tabs switch between an account-login fragment and a phone-login
 * fragment, a text view carries two clickable agreement links, and an agreement dialog opens on
 * every create. loginMode records the visible tab, and proceedLogin hands off to the matching
 * fragment. The READ_PHONE_STATE hooks all end in proceedLogin unless they start a new request, so
 * the permission never blocks login. Back presses must come twice within two seconds to exit the
 * app, tracked in a static flag.
 */
package com.velnorel.lemon.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.LoginByPhoneFragment;
import com.velnorel.lemon.fragment.LoginFragment;
import com.velnorel.lemon.utils.PermissionDialogHelper;
import com.velnorel.lemon.widget.WebViewDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.bean.MenuItem;
import com.vondear.rxtool.RxSPTool;

import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.view.PermissonAskDialog;

/**
 * 用户登录总控制Activity
 */
@ContentView(R.layout.activity_login)
public class PersonalLoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @ViewInject(R.id.rb_account)
    RadioButton accountRadio;

    @ViewInject(R.id.rb_verrification_code)
    RadioButton codeRadio;

    @ViewInject(R.id.agreement)
    TextView agreementText;

    @ViewInject(R.id.iv_back)
    ImageView backButton;

    @ViewInject(R.id.tick_mark)
    CheckBox agreementCheckBox;

    private LoginFragment accountFragment;

    private LoginByPhoneFragment phoneFragment;

    private int fromType;

    String readPhoneStatePermission = android.Manifest.permission.READ_PHONE_STATE;

    /**
     * Static, so it is shared by every instance and outlives a recreated activity; onBackPressed
     * sets it and a timer thread clears it.
     */
    private static Boolean exitPending = false;

    /**
     * 登录方式：1-账号登录，2-手机登录
     */
    private int loginMode = 1;

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }

    /**
     * The selected tab gets 18 and bold, the other 14 and normal, so both styles are reset on
     * every switch.
     */
    private void updateTabStyles(RadioButton checkedButton, RadioButton unCheckedButton) {
        checkedButton.setTextSize(18);
        checkedButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        unCheckedButton.setTextSize(14);
        unCheckedButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Accepting only dismisses the dialog, while rejecting it exits the whole app through
     * AppManager.
     */
    private void showAgreementDialog() {
        new WebViewDialog(this).setListener(new PermissonAskDialog.OnViewClickListener() {
            @Override
            public void onAcceptClicked(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void onRejectClicked(Dialog dialog, View view) {
                dialog.dismiss();
                AppManager.getInstance().exitApp(PersonalLoginActivity.this);
            }
        }).bindData("http://app.example:16125/registerAgreementXZys.html").show();
    }

    /**
     * loginMode becomes 2 only in the branch that creates or shows phoneFragment, so phoneFragment
     * is set whenever the phone path is taken.
     */
    private void proceedLogin() {
        if (loginMode == 2) {
            phoneFragment.skipToNextPage();
        } else {
            accountFragment.login();
        }
    }

    /**
     * Asks for READ_PHONE_STATE through BaseActivity's judePermission.
     */
    public void requestPhonePermission() {
        judePermission(new String[]{readPhoneStatePermission});
    }

    /**
     * The two link ranges are fixed character offsets into the R.string.agreement text, 0 to 6 and
     * 7 to 13 with the end excluded, so that text must keep its link titles at those positions.
     * Both spans share one Intent, and each click overwrites its two extras before starting
     * CommonWebviewActivity.
     */
    public SpannableStringBuilder buildAgreementText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.agreement));
        final Intent intent = new Intent(this, CommonWebviewActivity.class);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.putExtra("arguments_one", "http://app.example:16125/registerAgreementXZ.html");
                intent.putExtra("arguments_two", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Draws the link in main_color with no underline.
                ds.setColor(ContextCompat.getColor(PersonalLoginActivity.this, R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                intent.putExtra("arguments_one", "http://app.example:16125/registerAgreementXZys.html");
                intent.putExtra("arguments_two", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(PersonalLoginActivity.this, R.color.main_color));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * On false it has already shown the login_rule alert, so a caller only needs to stop.
     */
    public boolean checkAgreementChecked() {
        boolean isChecked = agreementCheckBox.isChecked();
        if (!isChecked) {
            new AlertDialog.Builder(this).setMessage(R.string.login_rule)
                    .setPositiveButton(R.string.confirm, (dialog, which) ->
                            dialog.dismiss()).show();
        }
        return isChecked;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //当没有第一个账号登录页的时候，直接返回
        if (LoginFragment.loginFragment == null) {
            super.onBackPressed();
            return;
        }
        //上次未执行退出
        if (!exitPending) {
            exitPending = true;
            showToast(getResources().getString(R.string.press_again_to_exit));
            // Each first press makes a new Timer; a second press within 2000 ms finds exitPending
            // still true and takes the exit branch.
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, not the UI thread, which then ends.
                    exitPending = false;
                    timer.cancel();
                }
            };
            // 2S后恢复退出执行状态
            timer.schedule(task, 2000);
        } else {
            //退出App
            AppManager.getInstance().exitApp(activity);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int buttonId = buttonView.getId();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (isChecked) {
            if (buttonId == R.id.rb_account) {
                loginMode = 1;
                updateTabStyles(accountRadio, codeRadio);
                // phoneFragment is still null if the phone tab was never chosen.
                if (phoneFragment != null) transaction.hide(phoneFragment);
                transaction.show(accountFragment);
            } else {
                loginMode = 2;
                updateTabStyles(codeRadio, accountRadio);
                transaction.hide(accountFragment);
                if (phoneFragment == null) {
                    phoneFragment = new LoginByPhoneFragment();
                    transaction.add(R.id.container, phoneFragment, "phone");
                } else {
                    transaction.show(phoneFragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewUtils.inject(this);
        // Defaults to 0; it is passed to the account fragment, and the value 1 shows the back
        // button.
        fromType = getIntent().getIntExtra("fromType", 0);
        agreementText.setText(buildAgreementText());
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        // Only the account fragment exists at start, which is why the account branch null-checks
        // phoneFragment.
        // After a recreation the restored fragments are taken up again rather than added twice.
        if (savedInstanceState != null) {
            // These tags must match the ones used when the fragments are added.
            accountFragment = (LoginFragment) getFragmentManager().findFragmentByTag("account");
            phoneFragment = (LoginByPhoneFragment) getFragmentManager().findFragmentByTag("phone");
        } else {
        accountFragment = LoginFragment.newInstance(fromType);
        //账号登录fragment
        getFragmentManager().beginTransaction()
                .add(R.id.container, accountFragment, "account")
                .commit();
        }
        accountRadio.setOnCheckedChangeListener(this);
        codeRadio.setOnCheckedChangeListener(this);
        backButton.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener((v) -> finish());
        agreementCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

        });
        //显示隐私政策dialog
        showAgreementDialog();
    }

    @Override
    protected void onPerssionRequested() {
        proceedLogin();
    }

    @Override
    protected void onRejectPermission() {
        proceedLogin();
    }

    @Override
    protected void permissionHasNotObtained() {
        if (RxSPTool.getBoolean(this, readPhoneStatePermission)) {
            long permissionTypeRequestTime = RxSPTool.getLong(this, readPhoneStatePermission + "account");
            long nowTime = System.currentTimeMillis();
            // 两天后再申请
            long duration = 24 * 2 * 60 * 60 * 1000;
            if (nowTime - permissionTypeRequestTime >= duration) {
                RxSPTool.putLong(this, readPhoneStatePermission + "account", nowTime);
                judePermission(new String[]{readPhoneStatePermission});
            } else {
                proceedLogin();
            }
        } else {
            PermissionDialogHelper.show(this, new MenuItem(
                    "获取设备号", getString(R.string.imei_des), R.drawable.device_info_ico),
                    new String[]{"android.permission.READ_PHONE_STATE"}).setOnViewClickListener(new PermissonAskDialog.OnViewClickListener() {
                @Override
                public void onAcceptClicked(Dialog dialog, View view) {
                    dialog.dismiss();
                    // Accepting clears the declined flag so a later call shows the dialog again,
                    // then asks the system for the permission.
                    RxSPTool.putBoolean(PersonalLoginActivity.this, readPhoneStatePermission, false);
                    if (PersonalLoginActivity.this instanceof BaseActivity) {
                        ((BaseActivity) PersonalLoginActivity.this).checkPermissions(new String[]{readPhoneStatePermission});
                    }
                }

                @Override
                public void onRejectClicked(Dialog dialog, View view) {
                    dialog.dismiss();
                    // Declining records the flag and the time, which starts the two-day wait, and
                    // then lets login continue.
                    RxSPTool.putBoolean(PersonalLoginActivity.this, readPhoneStatePermission, true);
                    RxSPTool.putLong(PersonalLoginActivity.this, readPhoneStatePermission + "account", System.currentTimeMillis());
                    proceedLogin();
                }
            });
        }
    }
}
