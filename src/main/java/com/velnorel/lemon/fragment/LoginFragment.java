/*
 * Account-and-password login screen hosted by PersonalLoginActivity. login() sends the typed
 * fields through UserLoginPresenter, whose callback passes the reply to processLogin. With one
 * user role, the user is saved locally with plain and encrypted passwords, logged in to push,
 * announced with a sticky event and then checked by LoginPresenter for an initial password, which
 * leads to either ModifyPasswordActivity or MainActivity. With several roles the user goes to
 * SelectRoleActivity instead. A drop-down of saved accounts fills the account field, and both
 * presenters are created lazily and reused on later attempts.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.common.PasswordChecker;
import com.velnorel.lemon.activity.LoginByMobileNumActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.ModifyPasswordActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.RegisterActivity;
import com.velnorel.lemon.activity.ResetPasswordActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.bean.DomainShortBean;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.LoginPresenter;
import com.velnorel.lemon.presenter.UserLoginPresenter;
import com.velnorel.lemon.push.PushHelper;
import com.velnorel.lemon.utils.ContextUtils;
import com.velnorel.lemon.utils.ScreenUtils;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;
import com.velnorel.lemon.widget.InputMobileDialog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import jiguang.chat.adapter.TextWatcherAdapter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.pickerimage.utils.EncryptUtils;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxTool;

/**
 * Implements InputMobileDialog.ConfirmClicked so that a mobile number confirmed in that dialog
 * opens the mobile-number login screen.
 */
public class LoginFragment extends BaseFragmentNotV42 implements View.OnClickListener, InputMobileDialog.ConfirmClicked {

    @ViewInject(R.id.login_phone_number)
    private EditText phoneNumEdt;

    @ViewInject(R.id.login_password)
    private EditText passwordEdt;

    @ViewInject(R.id.login_register)
    private TextView loginRegister;

    @ViewInject(R.id.select_account_lay)
    private View selectAccountLay;

    @ViewInject(R.id.login_btn_id)
    private TextView loginBtn;

    @ViewInject(R.id.hide_or_show_psd)
    private ImageView hideOrShowPsd;

    @ViewInject(R.id.login_account_layout)
    private LinearLayout loginAccountLayout;

    @ViewInject(R.id.forget_password)
    private TextView forgetPassword;

    @ViewInject(R.id.tv_psd)
    private TextView tvPsd;

    @ViewInject(R.id.tv_serial_num)
    private TextView tvSerialNum;
    /**
     * Built on the first login() call and kept, so its callback is registered only once.
     */
    private UserLoginPresenter userLoginPresenter;

    private DbUtils dbUtils;

    private String appBaseUrl = null;
    private String baseUrl = null;
    private String domainName = null;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Read from the "fromType" argument; the value 1 makes getUserParamter require an attached
     * activity before the password check runs.
     */
    private int fromType;
    /**
     * Holds the instance whose view currently exists: it is set in onCreateView and cleared in
     * onDestroyView, so it is null outside that span.
     */
    public static LoginFragment loginFragment;
    /**
     * Saved accounts stored under the "account" key and reloaded by freshSelectAccountTitle; when
     * null or empty, the drop-down is not shown.
     */
    private List<UserInfoBean> userInfoBeans;

    /**
     * Created on the first enterHome call and reused after that.
     */
    private LoginPresenter userVerifyIsInitPwdPresenter;

    /**
     * Does nothing; all setup happens in onCreateView.
     */
    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Injection must run before initView, because the @ViewInject fields stay null until then.
        ViewUtils.inject(this, rootView);
        loginFragment = LoginFragment.this;
        dbUtils = ContextUtils.getDbUtils();
        // getArguments() is non-null only when arguments were set, as newInstance does; without
        // them this line throws.
        fromType = getArguments().getInt("fromType");
        initView();
        return rootView;
    }

    public static LoginFragment newInstance(int fromType) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initView() {

        // Clears the account field, then loads the saved accounts so the drop-down has data.
        phoneNumEdt.setText("");
        freshSelectAccountTitle();
        loginRegister.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        selectAccountLay.setOnClickListener(this);
        hideOrShowPsd.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);

        // Focus changes toggle the label only when the field already has text. For example, with
        // "138" typed, leaving the field deactivates the label and returning activates it again.
        phoneNumEdt.setOnFocusChangeListener((view, hasFocus) -> {
            if (phoneNumEdt.getText().length() > 0) {
                tvSerialNum.setActivated(hasFocus);
            }
        });
        // Typing drives the label regardless of focus: the first character activates it, and
        // deleting the last one deactivates it.
        phoneNumEdt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvSerialNum.setActivated(s.length() > 0);
            }
        });
        passwordEdt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvPsd.setActivated(s.length() > 0);
            }
        });
        passwordEdt.setOnFocusChangeListener((view, hasFocus) -> {
            if (passwordEdt.getText().length() > 0) {
                tvPsd.setActivated(hasFocus);
            }
        });

    }

    /**
     * Public so the saved-account list can be reloaded from outside; it updates only the list, not
     * any view.
     */
    public void freshSelectAccountTitle() {
        userInfoBeans = UserInfoManager.getInstance().getList("account", UserInfoBean.class);
    }

    /**
     * Shows the saved accounts as a drop-down under the account row. It does nothing while
     * detached, and with no saved accounts it asks for an account and focuses the field instead.
     */
    private void initPop() {
        if(getActivity() == null) return;
        if (userInfoBeans == null || userInfoBeans.size() ==0) {
            showToast("请输入账号");
            phoneNumEdt.requestFocus();
            return;
        }
        // Hides the keyboard for both fields before the popup is measured and shown.
        UserInfoSaver.hideSoftInput(getActivity(), phoneNumEdt);
        UserInfoSaver.hideSoftInput(getActivity(), passwordEdt);

        // The popup takes the row's current width, which is 0 before layout.
        int layoutWidth = loginAccountLayout.getWidth();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View listViewLayout = inflater.inflate(R.layout.userinfo_pop_layout, null);

        ListView userInfoPopList = listViewLayout.findViewById(R.id.userinfo_pop_list);
        BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return userInfoBeans == null ? 0 : userInfoBeans.size();
            }

            @Override
            public Object getItem(int position) {
                return userInfoBeans == null ? null : userInfoBeans.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv;
                if (convertView == null) {
                    tv = new TextView(getActivity());
                    tv.setTextColor(getResources().getColor(R.color.text_black));
                    tv.setTextSize(16);
                    tv.setGravity(Gravity.LEFT);
                    // The left padding is 30dp converted to pixels, while the other sides are raw
                    // pixel values.
                    tv.setPadding(ScreenUtils.dp2px(30), 15, 15, 10);
                    tv.setSingleLine(true);
                } else {
                    // Recycled rows are reused as they are; only their text is replaced below.
                    tv = (TextView) convertView;
                }
                // A null bean or an out-of-range position leaves the row's previous text in place.
                if (userInfoBeans != null && userInfoBeans.size() > 0 && position < userInfoBeans.size()){
                    UserInfoBean bean = userInfoBeans.get(position);
                    if (bean != null){
                        tv.setText(bean.getLoginName());
                    }
                }
                return tv;
            }
        };
        userInfoPopList.setAdapter(adapter);

        int margin = ScreenUtils.dp2px(3);

        // A focusable popup that matches the row's width and wraps its content in height.
        PopupWindow popupWindow = new PopupWindow(listViewLayout, layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A background drawable is set so that outside touches dismiss the popup on older platform
        // versions; transparent keeps the layout's own look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Anchored under loginAccountLayout with a 3dp gap.
        popupWindow.showAsDropDown(loginAccountLayout, 0, margin);

        // Dismisses the popup first, then copies the chosen account into the field.
        userInfoPopList.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            selectUserInfo(position);
        });
    }

    /**
     * Puts the chosen login name in the account field and, when it is not empty, moves the cursor
     * to its end and focuses the field. A null bean or an invalid position changes nothing.
     */
    private void selectUserInfo(int position) {
        if (userInfoBeans != null && userInfoBeans.size() > 0 && position < userInfoBeans.size()){
            UserInfoBean bean = userInfoBeans.get(position);
            if (bean != null){
                String loginName = bean.getLoginName();
                phoneNumEdt.setText(loginName);
                if (!TextUtils.isEmpty(loginName)) {
                    phoneNumEdt.setSelection(phoneNumEdt.length());
                    phoneNumEdt.requestFocus();
                }
            }
        }
    }

    /*检测是否为初始密码*/
    private void enterHome(final UserInfoBean bean) {
        // The presenter and its callback are built only on the first call. The old password handed
        // on is the stored user's, which each login has just saved.
        if (userVerifyIsInitPwdPresenter == null) {
            userVerifyIsInitPwdPresenter = new LoginPresenter();
            userVerifyIsInitPwdPresenter.setCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {

                }

                @Override
                public void onSuccess(Object result) {
                    // The reply is cast to CommonBooleanRespones; a reply of any other type would
                    // throw here.
                    checkInitPwdResponse((CommonBooleanRespones) result);
                }

                @Override
                public void onFailed(boolean isShowErrorToast, String message) {
                    // Any failure of the check shows a retry toast and leaves the user on this
                    // screen.
                    showToast("密码修改失败，请重试");
                }

                public void checkInitPwdResponse(CommonBooleanRespones respones) {
                    // A true result opens ModifyPasswordActivity with the plain old password under
                    // request code 1, and onActivityResult handles what comes back. A false result
                    // opens MainActivity and finishes the host. Either happens only while an
                    // activity is attached.
                    if (getActivity() == null) return;
                    if (respones.result) {
                        Intent intent = new Intent(getActivity(), ModifyPasswordActivity.class);
                        intent.putExtra("oldPwd", UserInfoManager.getInstance().getUserInfo().uncryptedPsd);
                        startActivityForResult(intent, 1);
                    } else {
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
            });
        }
        // The check uses this bean's plain password, set again on every call because the presenter
        // is reused.
        userVerifyIsInitPwdPresenter.setPassword(bean.uncryptedPsd);    //unCryptedPwd
        userVerifyIsInitPwdPresenter.request();

    }

    /**
     * Saves the account for the drop-down and posts a sticky refresh event, so subscribers that
     * register later still receive it, then runs the initial-password check. With fromType 1 the
     * check is skipped while detached; otherwise it always runs.
     */
    private void getUserParamter(final UserInfoBean bean) {
        saveAccount(bean);
        NotifyRefreshEevent eevent = new NotifyRefreshEevent(true);
        EventBus.getDefault().postSticky(eevent);
        if (fromType == 1) {
            if (getActivity() != null) {
                enterHome(bean);
            }

        } else {
            enterHome(bean);
        }
    }

    /**
     * Marks the user as logged in and stores the session id, then branches on the number of roles
     * in the reply. With a null or empty role list, or a null first role, nothing further happens
     * and the user stays here.
     */
    private void processLogin(UserLoginBean userInfo) {
        UserInfoManager.getInstance().setLogout(false);
        UserLoginBean.UserResultBean data = userInfo.result;
        UserInfoManager.getInstance().setSessionId(data.sessionId);
        List<UserLoginBean.UserResultBean.UserTypeBean> userTypeBeanList = data.userType;
        if (userTypeBeanList != null && !userTypeBeanList.isEmpty()) {//该账户有身份信息
            UserLoginBean.UserResultBean.UserTypeBean userTypeBean = userTypeBeanList.get(0);
            // The password is read from the field again, so the field must still hold what was
            // sent.
            String psd = passwordEdt.getText().toString().trim();
            if (userTypeBean != null) {
                // With several roles, each role becomes a bean carrying the plain and encrypted
                // password, and the whole list goes to SelectRoleActivity without anything being
                // saved here. For example, three roles produce three beans in reply order.
                if (userTypeBeanList.size() > 1) {//多个身份
                    List<UserInfoBean> infoBeanList = new LinkedList<>();
                    for (UserLoginBean.UserResultBean.UserTypeBean tb : userTypeBeanList) {
                        UserInfoBean bean = UserInfoBean.covertToUserInfoBean(data, tb);
                        bean.uncryptedPsd = psd;
                        bean.setPassword(EncryptUtils.encrypt(psd));
                        infoBeanList.add(bean);
                    }
                    Intent intent = new Intent(getActivity(), SelectRoleActivity.class);
                    // The list is passed as Serializable, so its UserInfoBean elements must be
                    // serializable for the extra to be written.
                    intent.putExtra("arguments_one", (Serializable) infoBeanList);
                    startActivity(intent);

                } else {//一个身份
                    UserInfoBean userInfos = UserInfoBean.covertToUserInfoBean(data, userTypeBean);
                    loginIntoMainActivity(userInfos);
                }
            }
        }
    }

    /*处理对应身份的值*/
    private void loginIntoMainActivity(UserInfoBean userInfos) {
        // The plain password is kept on the bean for the later initial-password check and the
        // change screen, and the encrypted form becomes the saved password.
        userInfos.uncryptedPsd = passwordEdt.getText().toString().trim(); //未加密的密码字符串
        String pwd = EncryptUtils.encrypt(userInfos.uncryptedPsd);
        userInfos.setPassword(pwd);  //再去设置本地加密后的密码
        // The user is saved before saveDomain, push login and getUserParamter run, and the
        // change-password screen later reads the plain password back from UserInfoManager.
        UserInfoManager.getInstance().saveUserInfo(userInfos);
        saveDomain(userInfos);
        PushHelper.login(getActivity(), userInfos.getImUserId());
        getUserParamter(userInfos);
    }

    private void saveAccount(UserInfoBean bean ) {
        UserInfoSaver.saveAccount(bean);
    }

    /*保存域名信息*/
    private void saveDomain(UserInfoBean bean) {
        // Nothing is saved without a user id; the domain entry is keyed by that id and holds the
        // current values of the three domain fields.
        String userId = bean.getUserId();
        if (!TextUtils.isEmpty(userId)) {
            DomainShortBean domainShortBean = new DomainShortBean(userId, domainName, baseUrl, appBaseUrl);
            UserInfoManager.getInstance().saveDomain(userId, domainShortBean);
        }
    }

    private void showToast(String message) {
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.header_left_btn:
                finishActivity();
                break;
            case R.id.login_register:        //注册
                intent = new Intent(getActivity(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.select_account_lay:
                initPop();
                break;
            case R.id.login_btn_id:
                final String phoneNum = phoneNumEdt.getText().toString().trim();
                String password = passwordEdt.getText().toString().trim();
                // The host must be PersonalLoginActivity; any other host makes this cast throw
                // before the checks below run.
                PersonalLoginActivity personalLoginActivity = (PersonalLoginActivity) getActivity();
                // Clicks that come within 1000 ms of the previous one are ignored.
                if (RxTool.isFastClick(1000)) return;
                // Checks run in order: empty account, empty password, then PasswordChecker. The
                // first failure shows its toast and stops.
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入账号");
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    showToast("密码不能为空");
                    return;
                } else if (!PasswordChecker.isValid(password)) {
                    showToast("密码应包含6-16位数字和字母");
                    return;
                } else {
                    // The host's agreement check can stop the login here; otherwise the host is
                    // asked for the phone permission, and login() is not called from this method.
                    if (!((PersonalLoginActivity) getActivity()).checkAgreementChecked()) return;
                    personalLoginActivity.requestPhonePermission();
                }
                break;
            case R.id.hide_or_show_psd:
                // Toggling is ignored while the password field is empty.
                if (TextUtils.isEmpty(passwordEdt.getText().toString())) {
                    return;
                }
                int inputType = passwordEdt.getInputType();
                // Only the exact hidden type counts as hidden, so any other type becomes hidden.
                if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {//当前为隐藏状态，则设为可见
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {//否则设为隐藏状态
                    passwordEdt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The icon is chosen from the type before the switch: after going from visible to
                // hidden it shows hide_psd, and in every other case show_psd.
                hideOrShowPsd.setBackgroundResource(inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) ? R.drawable.hide_psd : R.drawable.show_psd);
                break;
            case R.id.forget_password:
                intent = new Intent(getActivity(), ResetPasswordActivity.class);
                startActivity(intent);
                break;
        }

    }


    /**
     * 登录方法
     * 登录后检测密码是否为初始密码
     * 如果不是初始密码则直接跳转到主页
     * 如果是初始密码则跳转修改密码界面
     */

    public void login() {
        // Reads both fields at call time; login() does no validation of its own.
        String phoneNum = phoneNumEdt.getText().toString().trim();
        String password = passwordEdt.getText().toString().trim();
        if (userLoginPresenter == null) {
            userLoginPresenter = new UserLoginPresenter();
            userLoginPresenter.setLoadCallback(new LoadCallback() {
                @Override
                public void onStartLoad() {
                    // Shows the loading label on the button while the request runs; both success
                    // and failure restore "登录".
                    activeBtn(loginBtn, "登录中...", true);
                }

                @Override
                public void onSuccess(Object result) {
                    handleLoginResponse((UserLoginBean) result);
                }

                @Override
                public void onFailed(boolean isShowErrorToast, String message) {
                    activeBtn(loginBtn, "登录", false);
                    // A failure shows its message only when the presenter asks for it.
                    if (isShowErrorToast)
                        ToastUtils.show(getActivity(), message);
                }

                public void handleLoginResponse(UserLoginBean result) {
                    activeBtn(loginBtn, "登录", false);
                    processLogin(result);
                }
            });
        }
        // Account and password are set on every call because the presenter is reused.
        userLoginPresenter.setPassword(password);
        userLoginPresenter.setAccount(phoneNum);
        // The device id is sent only when it is non-empty, but the value is stored under its key
        // either way.
        String imei = RxDeviceTool.getDeviceIdIMEI(getActivity());
        if(!TextUtils.isEmpty(imei)){
            userLoginPresenter.setDeviceId(imei);
        }
        UserInfoManager.getInstance().putString("IMEIXUZHOU", imei);
        userLoginPresenter.load();
    }

    @Override
    public void onConfirmClicked(String mobileNum) {
        Intent intent = new Intent(getActivity(), LoginByMobileNumActivity.class);
        intent.putExtra("arguments_one", true);
        intent.putExtra("arguments_two", mobileNum);
        getActivity().startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 1 moves on to MainActivity and finishes the host; any other result code,
        // whatever the request code, shows the failure toast.
        if (resultCode == 1) {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        } else {
            ToastUtils.show(getActivity(), "密码修改失败请重试");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static reference so it does not outlive the view, then hides the keyboard for
        // the password field.
        loginFragment = null;
        UserInfoSaver.hideSoftInput(getActivity(), passwordEdt);
    }
}
