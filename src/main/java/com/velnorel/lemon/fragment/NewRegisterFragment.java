/*
 * Runs the phone-number registration screen: the user enters a number, asks for an SMS code, and
 * typing a sixth code character sends the number and code for checking. Asking for a code starts a
 * countdown that keeps the request button disabled until currentSeconds sees zero or the send
 * request fails. A successful check stores the next page in fragmentBase, and editing the number
 * or a refused check clears it. The next-step button then needs the terms checkbox, a valid number
 * and a code of at least six characters, and opens a page only when fragmentBase is set.
 */
package com.velnorel.lemon.fragment;

import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.handler.CountDownHandler;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.presenter.CheckAuthCodePresenter2;
import com.velnorel.lemon.presenter.SendAuthCodePresenter;
import com.velnorel.lemon.utils.PhoneUtils;
import com.velnorel.lemon.widget.UncheckedRegistionProtocolDialog;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;

import jiguang.chat.adapter.TextWatcherAdapter;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.presenter.LoadCallback;

/**
 * 新的注册界面
 */
public class NewRegisterFragment extends FragmentBase implements CompoundButton.OnCheckedChangeListener, CountDownHandler.CountDownListener, LoadCallback<CommonBooleanRespones> {

    @BindView(R.id.login_phone_number)
    EditText                loginPhoneNumber;
    @BindView(R.id.et_captcha)
    EditText                etCaptcha;
    @BindView(R.id.tv_get_captcha)
    TextView                tvGetCaptcha;
    @BindView(R.id.tick_mark)
    CheckBox                tickMark;
    @BindView(R.id.tv_notice)
    TextView                tvNotice;
    /**
     * Starts true and changes only when the terms checkbox reports a change, so next step is
     * allowed while the box is never touched.
     */
    private boolean         isCheckedClause = true;
    private CheckVertifyCodeResponse response;
    /**
     * Holds the current text of the captcha field, which its watcher updates on every edit.
     */
    private String authCode;
    private UncheckedRegistionProtocolDialog uncheckedRegistionProtocolDialog;
    private String          TAG             = getClass().getSimpleName();
    /**
     * Stays null until the captcha check succeeds, so next step has no page to open before that;
     * a refused check or another phone number makes it null again.
     */
    private FragmentBase    fragmentBase;
    /**
     * Drives the button countdown; it is created in init and stopped at zero, when sending fails
     * (through currentSeconds(0)) and in onDestroy.
     */
    private CountDownHandler      countDownHandler;
    private SendAuthCodePresenter getAuthCodePresenter;
    private CheckAuthCodePresenter2 checkAuthCodePresenter;

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_register_new;
    }

    /**
     * 跳转下一页面
     */
    private void skipToNextPage() {


        // The checks run in order, phone then code, and each shows its own toast and stops at the
        // first failure.
        String loginPhoneNumberStr = loginPhoneNumber.getText().toString();

        if (!(PhoneUtils.isMobileNumber(loginPhoneNumberStr))) {
            RxToast.error(getActivity(), "请输入正确的手机号码").show();
            return;
        }
        // A null, empty or shorter code fails; a longer one passes here, though only a change to
        // exactly six characters starts a check.
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            RxToast.error(getActivity(), "请输入完整的验证码").show();
            return;
        }

        // Without a successful check the tap ends here with no message.
        if (fragmentBase != null) {
            FragmentTransaction     beginTransaction = getFragmentManager().beginTransaction();
            Bundle  bundle            = new Bundle();
            // The next page receives the phone number under arguments_one.
            bundle.putString("arguments_one", loginPhoneNumberStr);
            if (fragmentBase instanceof SelectedRoleFragment) {
                bundle.putSerializable("arguments_two", (Serializable) response.data);
            }
            fragmentBase.setArguments(bundle);
            beginTransaction.replace(R.id.container, fragmentBase);
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }

    /**
     * Returns a new ImproveIdentityInformation whatever the response holds, so every successful
     * check leads there.
     */
    private FragmentBase identifyUserAndSkipToCorrespondingPage(CheckVertifyCodeResponse response) {
        return new ImproveIdentityInformation();
    }

    /**
     * The countdown handler calls this with the seconds left, and onFailed calls it directly with
     * 0. For example, 42 shows the light-blue "获取验证码（42s)" and blocks clicks; 0 or less stops the
     * handler, restores the blue button and its text, and allows clicks again.
     */
    @Override
    public void currentSeconds(long seconds) {
        // The view is null once the bindings are cleared, so a late tick is ignored.
        if (tvGetCaptcha == null) {
            return;
        }
        final Resources resources = getResources();
        int  paddingVertical = resources.getDimensionPixelSize(R.dimen.m5dp);
        int  paddingHorizon  = resources.getDimensionPixelSize(R.dimen.m8dp);
        if (seconds <= 0) {
            if (countDownHandler != null) {
                countDownHandler.stop();
            }
            tvGetCaptcha.setBackgroundResource(R.drawable.btn_press_blue);
            tvGetCaptcha.setText("获取验证码");
            // Padding is set again after each background change because the new drawable can bring
            // padding of its own.
            tvGetCaptcha.setPadding(paddingHorizon, paddingVertical, paddingHorizon, paddingVertical);
        } else {
            tvGetCaptcha.setPadding(paddingHorizon, paddingVertical, paddingHorizon, paddingVertical);
            tvGetCaptcha.setBackgroundResource(R.drawable.background_light_blue_10);
            tvGetCaptcha.setText("获取验证码" + "（" + seconds + "s)");
        }
        tvGetCaptcha.setClickable(seconds <= 0);
    }

    /**
     * Builds the notice text with two tappable ranges. They open the registration agreement and
     * the privacy policy in CommonWebviewActivity, each with its page URL and title.
     */
    public SpannableStringBuilder getAgreement() {
        String                  str              = getString(R.string.register_agreement);
        SpannableStringBuilder  ssb              = new SpannableStringBuilder(str);
        ClickableSpan   span1            = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
                intent.putExtra("arguments_one", "http://app.example/registerAgreement.html");
                intent.putExtra("arguments_two", "用户注册协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan span2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
                intent.putExtra("arguments_one", "http://app.example/privacyPolicy.html");
                intent.putExtra("arguments_two", "隐私政策条款");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getActivity(), R.color.main_color));
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed positions in register_agreement, characters 7–14 and 16–23 with
        // the ends exclusive. Changing that string means changing these numbers, and a string
        // shorter than 24 characters makes setSpan throw.
        ssb.setSpan(span1, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(span2, 16, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected void init() {
        tvNotice.setText(getAgreement());
        // Without LinkMovementMethod the spans are drawn but do not react to taps.
        tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        countDownHandler = new CountDownHandler();
        checkAuthCodePresenter = new CheckAuthCodePresenter2();
        // Callback for the captcha check; the fragment's own LoadCallback methods serve the
        // send-code request instead.
        checkAuthCodePresenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
            public void onVerified(CommonBooleanRespones data) {
                RxToast.success("验证成功");
                fragmentBase = identifyUserAndSkipToCorrespondingPage(response);
                dissmissCannotCancleLoading();
            }

            @Override
            public void onStartLoad() {
                // The user cannot cancel this dialog while the check is pending; onVerified and
                // onFailed both dismiss it.
                showCannotCancleLoading("验证码校验中...");
            }

            @Override
            public void onSuccess(CommonBooleanRespones result) {
                onVerified(result);
            }

            @Override
            public void onFailed(boolean netWorkError, String message) {
                if (netWorkError) {
                    RxToast.normal(message);
                }
                // A refused code also undoes an earlier verification.
                fragmentBase = null;
                dissmissCannotCancleLoading();
            }
        });
        getAuthCodePresenter = new SendAuthCodePresenter();
        getAuthCodePresenter.setCallback(this);
        getAuthCodePresenter.setType(1);
        tickMark.setOnCheckedChangeListener(this);
        // A verification holds for the number it was made for; another number needs its own.
        loginPhoneNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentBase = null;
            }
        });
        etCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stored on every change, so skipToNextPage sees the current text even when no
                // check is sent.
                authCode = s.toString();
                // 输满6位验证码后自动校验
                if (s.toString().length() == 6) {
                    // Reached only when the length is exactly six: "12345" sends nothing, "123456"
                    // sends one request, a seventh character sends none, and deleting back to six
                    // sends another.
                    String loginPhoneNumberStr = loginPhoneNumber.getText().toString();
                    if (!(PhoneUtils.isMobileNumber(loginPhoneNumberStr))) {
                        RxToast.error(getActivity(), "请输入正确的手机号码").show();
                        // The code stays in the field, so after the number is corrected the
                        // captcha must be edited back to six characters to check it.
                        return;
                    }
                    checkAuthCodePresenter.setAuthCode(s.toString());
                    checkAuthCodePresenter.setPhone(loginPhoneNumberStr);
                    checkAuthCodePresenter.request();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isCheckedClause = isChecked;
    }

    /**
     * Destroying this fragment also finishes its activity and stops the countdown so no more ticks
     * arrive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().finish();
        if (countDownHandler != null) {
            countDownHandler.stop();
        }
    }

    @Override
    public void onFailed(boolean netWorkError, String message) {
        // Failure of the send-code request; only network errors reach the user. No code was sent,
        // so the button may ask again at once.
        if (netWorkError) {
            RxToast.normal(message);
        }
        currentSeconds(0);
    }

    @OnClick(R.id.next_step)
    public void onNextStepClicked() {
        // With the terms unchecked, a plain dialog shows login_rule and its confirm button only
        // dismisses it.
        if (isCheckedClause) {
            skipToNextPage();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.login_rule)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    /**
     * Called through LoadCallback for the send-code request. It starts the countdown by handing
     * the handler message 0 carrying 60L and makes this fragment the listener whose currentSeconds
     * receives the ticks.
     */
    @Override
    public void onStartLoad() {
        countDownHandler.obtainMessage(0, 60L).sendToTarget();
        countDownHandler.setListener(this);
    }

    /**
     * Nothing more is needed when a code is sent, because onStartLoad has already started the
     * countdown.
     */
    @Override
    public void onSuccess(CommonBooleanRespones data) {
    }

    /**
     * A tap on the notice view opens the agreement page without the title extra that the agreement
     * span passes.
     */
    @OnClick(R.id.tv_notice)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), CommonWebviewActivity.class);
        intent.putExtra("arguments_one", "http://app.example/registerAgreement.html");
        startActivity(intent);
    }

    @OnClick({ R.id.close_btn, R.id.tv_get_captcha })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                getActivity().finish();
                break;
            case R.id.tv_get_captcha:
                String mNumber = loginPhoneNumber.getText().toString();
                // A code is requested only for a number that passes PhoneUtils.isMobileNumber.
                if (!(PhoneUtils.isMobileNumber(mNumber))) {
                    RxToast.error(getActivity(), "请输入正确的手机号码").show();
                    return;

                }
                getAuthCodePresenter.setPhone(mNumber);
                getAuthCodePresenter.request();
                break;
        }
    }
}
