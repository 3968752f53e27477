/*
 * Signs a user in with a phone number and a one-time code. The fragment asks for a code, keeps the
 * typed code, and sends the login request. The request button goes through SendAuthCodePresenter,
 * whose callbacks are this fragment. Its onStartLoad starts the shared CountDownHandler, and the
 * handler's ticks come back through currentSeconds to relabel and lock the button until the count
 * reaches zero. Each keystroke in the code field updates authCode, and at six characters a
 * separate presenter checks the code. The login button only validates input and asks the host
 * activity for the phone permission. skipToNextPage sends the actual login, and on success the
 * user goes either to role selection or to the main screen. init creates the handler and
 * presenters that the click handlers use, so it must run before any of them.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.handler.CountDownHandler;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.RegisterActivity;
import com.velnorel.lemon.activity.ResetPasswordActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.CheckAuthCodePresenter2;
import com.velnorel.lemon.presenter.SendAuthCodePresenter;
import com.velnorel.lemon.presenter.PhoneLoginPresenter;
import com.velnorel.lemon.push.PushHelper;
import com.velnorel.lemon.utils.PhoneUtils;
import com.velnorel.lemon.utils.ScreenUtils;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.view.RxToast;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.adapter.TextWatcherAdapter;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.ToastUtils;
import com.vondear.rxtool.RxTool;

public class LoginByPhoneFragment extends FragmentBase implements CountDownHandler.CountDownListener, LoadCallback<CommonBooleanRespones> {
    /**
     * Created on the first skipToNextPage call and reused, so its callback is attached only once.
     */
    private PhoneLoginPresenter phoneLoginPresenter;
    private SendAuthCodePresenter getAuthCodePresenter;
    /**
     * Checks the code as soon as six characters are typed; its result only shows a success toast.
     */
    private CheckAuthCodePresenter2 checkAuthCodePresenter;
    @BindView(R.id.login_phone_number)
    EditText loginPhoneNumber;
    @BindView(R.id.login_account_layout)
    LinearLayout loginAccountLayout;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.login_btn_id)
    TextView login_btn;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_psd)
    TextView tvPsd;
    /**
     * Latest text of the code field (loginPassword), updated on every change; it stays null until
     * the first keystroke.
     */
    private String authCode;
    /**
     * Created in init; it receives this fragment as listener in onStartLoad and then reports each
     * tick to currentSeconds.
     */
    private CountDownHandler countDownHandler;

    @Override
    public void onFailed(boolean showToast, String errMsg) {
        // The error is shown only when the presenter asks for a toast. No code was sent, so the
        // button may ask again at once.
        if (showToast) {
            RxToast.normal(errMsg);
        }
        currentSeconds(0);
    }

    /**
     * The countdown starts when the send request begins, not when it succeeds; a later onFailed
     * cancels it through currentSeconds(0).
     */
    @Override
    public void onStartLoad() {
        countDownHandler.obtainMessage(0, 60L).sendToTarget();
        countDownHandler.setListener(this);
    }

    @Override
    public void onSuccess(CommonBooleanRespones result) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Does nothing once detached; otherwise it opens MainActivity and finishes the host activity,
     * so Back does not return to login.
     */
    private void enterHome() {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(),MainActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        startActivity(new Intent(getActivity(),ResetPasswordActivity.class));
    }

    /**
     * 输入账号，弹出近期登录id选择框
     */
    @OnClick(R.id.select_account_lay)
    public void onSelectAccountClicked() {
        initPop();
    }

    /**
     * Builds a dropdown of saved accounts, read from the list stored under "account". With no
     * saved accounts it shows an error toast and focuses the number field instead. The popup takes
     * the width of loginAccountLayout and sits 3dp below it.
     */
    private void initPop() {
        if (getActivity() == null) {
            return;
        }
        List<UserInfoBean> accounts = UserInfoManager.getInstance().getList("account", UserInfoBean.class);
        if (accounts == null || accounts.size() == 0) {
            RxToast.error(getActivity(),"请输入账号").show();
            loginPhoneNumber.requestFocus();
            return;
        }
        UserInfoSaver.hideSoftInput(getActivity(), loginPhoneNumber);
        // Taken from the laid-out row, so the popup lines up exactly with the account field.
        final int width = loginAccountLayout.getWidth();
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.userinfo_pop_layout, null);
        ListView listView = contentView.findViewById(R.id.userinfo_pop_list);
        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return accounts == null ? 0 : accounts.size();
            }

            @Override
            public Object getItem(int position) {
                return accounts == null ? null : accounts.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView;
                // New rows are styled once; recycled rows keep that styling and only get new text
                // below.
                if (convertView == null) {
                    textView = new TextView(getActivity());
                    textView.setTextColor(getResources().getColor(R.color.text_black));
                    textView.setTextSize(16);
                    textView.setGravity(Gravity.LEFT);
                    textView.setPadding(ScreenUtils.dp2px(30), 15, 15, 10);
                    textView.setSingleLine(true);
                } else {
                    textView = (TextView) convertView;
                }
                if (accounts != null && accounts.size() > 0 && position < accounts.size()) {
                    UserInfoBean userInfoBean = accounts.get(position);
                    if (userInfoBean != null) {
                        textView.setText(userInfoBean.getLoginName());
                    }
                }
                return textView;
            }
        });
        int margin = ScreenUtils.dp2px(3);
        // Focusable, with an outside-touchable flag and a transparent background, so a tap outside
        // the list closes the popup.
        final PopupWindow window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.showAsDropDown(loginAccountLayout, 0, margin);
        // Closes the popup first, then copies the chosen login name into the number field.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            //选择账号后，往输入框中输入该电话号码
            window.dismiss();
            if (accounts != null && accounts.size() > 0 && position < accounts.size()) {
                UserInfoBean userInfoBean = accounts.get(position);
                if (userInfoBean != null) {

                    String userId = userInfoBean.getLoginName();
                    loginPhoneNumber.setText(userId);
                    // An empty name still clears the field, but the cursor and focus steps are
                    // skipped.
                    if (TextUtils.isEmpty(userId)) {
                        return;
                    }
                    loginPhoneNumber.setSelection(loginPhoneNumber.length());
                    loginPhoneNumber.requestFocus();
                }
            }
        });
    }

    /**
     * 点击后获取验证码
     */
    @OnClick(R.id.tv_get_auth_code)
    public void onViewClicked() {
        // Validates the number and hides the keyboard, then the presenter calls back into
        // onStartLoad or onFailed. Repeat taps are blocked while counting, because currentSeconds
        // makes the button unclickable.
        String phoneNumber = loginPhoneNumber.getText().toString();
        if (!PhoneUtils.isMobileNumber(phoneNumber)) {
            RxToast.error(getActivity(),"请输入正确的手机号码").show();
            return;
        }
        UserInfoSaver.hideSoftInput(getActivity(), loginPassword);
        getAuthCodePresenter.setPhone(phoneNumber);
        getAuthCodePresenter.request();
    }

    /**
     * 重置倒计时组件
     */
    private void resetConutDownHandler() {

        // Called when the count reaches zero or below; it stops the handler and restores the idle
        // look and label.
        if (countDownHandler != null) {
            countDownHandler.stop();
        }
        tvGetAuthCode.setBackgroundResource(R.drawable.btn_press_blue);
        tvGetAuthCode.setText("获取验证码");
    }

    @OnClick({R.id.login_btn_id})
    public void onLoginBtnIdClicked() {

        // Taps within 1000 ms of the previous one are ignored.
        if (RxTool.isFastClick(1000)) {
            return;
        }
        // The checks run in a fixed order: number, then agreement, then code. The casts assume the
        // host is PersonalLoginActivity. Passing every check only requests the phone permission;
        // this method never sends the login itself.
        if (!PhoneUtils.isMobileNumber(loginPhoneNumber.getText().toString())) {
            RxToast.error(getActivity(),"请输入正确的手机号码").show();
            return;
        }
        if (!((PersonalLoginActivity) getActivity()).checkAgreementChecked()) {
            return;
        }
        // Rejects a null code or one shorter than six characters, for example "123".
        if (TextUtils.isEmpty(authCode) || authCode.length() < 6) {
            RxToast.error(getActivity(),"请输入完整的验证码").show();
            return;
        }
        ((PersonalLoginActivity) getActivity()).requestPhonePermission();
    }

    @OnClick(R.id.login_register)
    public void onLoginRegisterClicked() {
        startActivity(new Intent(getActivity(),RegisterActivity.class));
    }

    /**
     * Sends the login request with the current number, authCode and device id. The callback
     * switches the login button between busy and idle through activeBtn and hands a successful
     * result to processLogin. Because the presenter is reused, only its fields change between
     * calls.
     */
    public void skipToNextPage() {
        String phoneNumber = loginPhoneNumber.getText().toString();
        if (phoneLoginPresenter == null) {
            phoneLoginPresenter = new PhoneLoginPresenter();
            phoneLoginPresenter.setCallback(new LoadCallback<UserLoginBean>() {
                @Override
                public void onFailed(boolean showToast, String errMsg) {
                    activeBtn(login_btn, "登录", false);
                    if (showToast) {
                        ToastUtils.show(getActivity(), errMsg);
                    }
                }

                @Override
                public void onStartLoad() {
                    activeBtn(login_btn, "登录中...", true);
                }

                @Override
                public void onSuccess(UserLoginBean result) {
                    activeBtn(login_btn, "登录", false);
                    processLogin(result);
                }
            });
        }
        phoneLoginPresenter.setPhone(phoneNumber);
        phoneLoginPresenter.setAuthCode(authCode);
        // The device id is both sent with the request and saved under a local key.
        String device = RxDeviceTool.getDeviceIdIMEI(getActivity());
        phoneLoginPresenter.setDeviceId(device);
        UserInfoManager.getInstance().putString("IMEIXUZHOU", device);
        phoneLoginPresenter.request();
    }

    private void processLogin(UserLoginBean userLoginBean) {
        // The logout flag and session id are stored before any routing, so they are saved even
        // when no user type comes back.
        UserInfoManager.getInstance().setLogout(false);
        UserLoginBean.UserResultBean result = userLoginBean.result;
        UserInfoManager.getInstance().setSessionId(result.sessionId);
        List<UserLoginBean.UserResultBean.UserTypeBean> userType = result.userType;
        // A null or empty type list, or a null first entry, ends the flow here with no navigation.
        if (userType == null || userType.isEmpty()) {
            return;
        }
        UserLoginBean.UserResultBean.UserTypeBean userTypeBean = userType.get(0);
        if (userTypeBean == null) {
            return;
        }
        //是否多身份
        if (userType.size() > 1) {
            List<UserInfoBean> userInfos = new LinkedList<>();
            for (UserLoginBean.UserResultBean.UserTypeBean type : userType) {
                userInfos.add(UserInfoBean.covertToUserInfoBean(result, type));
            }
            Intent intent = new Intent(getActivity(), SelectRoleActivity.class);
            // The cast picks the Serializable overload of putExtra; LinkedList implements
            // Serializable.
            intent.putExtra("arguments_one", (Serializable) userInfos);
            startActivity(intent);
        } else {
            // 单身份直接进入首页
            UserInfoBean userInfoBean = UserInfoBean.covertToUserInfoBean(result, userTypeBean);
            loginIntoMainActivity(userInfoBean);
        }
    }

    /**
     * Saves the user, logs into IM with the user's IM id, then stores the account and opens the
     * home screen.
     */
    private void loginIntoMainActivity(UserInfoBean userInfoBean) {
        UserInfoManager.getInstance().saveUserInfo(userInfoBean);
        // 登录im
        String imUserId = userInfoBean.getImUserId();
        PushHelper.login(getActivity(), imUserId);
        getUserParamter(userInfoBean);
    }

    /**
     * 得到用户参数
     */
    private void getUserParamter(UserInfoBean userInfo) {
        UserInfoSaver.saveAccount(userInfo);
        // A sticky post keeps the event, so subscribers that register later, such as on the next
        // screen, still receive it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new NotifyRefreshEevent(true));
        //进入首页
        enterHome();
    }

    @Override
    protected void init() {
        super.init();
        setUserVisibleHint(true);
        // Created before the send presenter gets its callback, because onStartLoad uses it without
        // a null check.
        countDownHandler = new CountDownHandler();

        checkAuthCodePresenter = new CheckAuthCodePresenter2();
        checkAuthCodePresenter.setCallback(new LoadCallback<CommonBooleanRespones>() {
            @Override
            public void onFailed(boolean showToast, String errMsg) {

            }

            @Override
            public void onStartLoad() {

            }

            @Override
            public void onSuccess(CommonBooleanRespones result) {
                RxToast.success("验证成功");
            }
        });
        getAuthCodePresenter = new SendAuthCodePresenter();
        getAuthCodePresenter.setCallback(this);
        getAuthCodePresenter.setType(3);
        loginPhoneNumber.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The account label shows as active whenever the field has text.
                tvAccount.setActivated(charSequence.length() > 0);
            }
        });
        loginPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus changes the label only when there is text, so an empty field's label stays as
            // the text watcher left it.
            if (loginPhoneNumber.getText().length() > 0) {
                tvAccount.setActivated(hasFocus);
            }
        });
        loginPassword.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                tvPsd.setActivated(s.length() > 0);
                // Stored on every change, so the login button sees partial codes too and rejects
                // them by length.
                authCode = s.toString();
                // 输入满6位验证码时自动校验
                if (6 == s.toString().length()) {
                    String phoneNumber = loginPhoneNumber.getText().toString();
                    // An invalid number skips the check, but authCode has already been stored.
                    if (!PhoneUtils.isMobileNumber(phoneNumber)) {
                        RxToast.warning(getString(R.string.error_phone_number));
                        return;
                    }
                    checkAuthCodePresenter.setAuthCode(s.toString());
                    checkAuthCodePresenter.setPhone(phoneNumber);
                    checkAuthCodePresenter.request();
                }
            }
        });
        loginPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (loginPassword.getText().length() > 0) {
                tvPsd.setActivated(hasFocus);
            }
        });
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_login_by_phone;
    }

    @Override
    public void currentSeconds(long seconds) {
        if (seconds <= 0) {
            //回到初始状态，初始文本为获取验证码，按钮一直高亮
            resetConutDownHandler();
        } else {
            tvGetAuthCode.setBackgroundResource(R.drawable.background_light_blue_10);
            String secondsText = "获取验证码（" + seconds + "s)";
            tvGetAuthCode.setText(secondsText);

        }
        tvGetAuthCode.setClickable(seconds <= 0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for PermissionUtils.REQUEST_CODE are forwarded; any other request code is
        // ignored.
        if (requestCode == PermissionUtils.REQUEST_CODE) {
            PermissionUtils.onPermissionsResult(grantResults);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks reach this fragment's views after it is
        // destroyed.
        if (countDownHandler != null) {
            countDownHandler.stop();
        }
    }
}
