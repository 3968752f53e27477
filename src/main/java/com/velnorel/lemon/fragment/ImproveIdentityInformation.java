/*
 * Takes the proved number from the arguments, checks the name and password on the register tap,
 * and sends them with the chosen identity to registerOrgan through a BasePresenter. On success,
 * the session id and the answer's first role are stored as the logged-in user and MainActivity
 * replaces the whole task. On failure, the loading dialog closes and the server's message is
 * shown.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.common.PasswordChecker;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;

import java.util.HashMap;
import java.util.Map;

import jiguang.chat.entity.UserLoginBean;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.ToastUtils;

/**
 * A new user whose mobile number (argument "arguments_one") was proved gives a name, a password
 * and an identity, and is registered and signed in.
 */
public class ImproveIdentityInformation extends FragmentBase {
    /**
     * One presenter serves the fragment's whole life; each register call sets a new callback
     * before subscribing.
     */
    private final BasePresenter<UserLoginBean> presenter = new BasePresenter<>();

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_improve_identity;
    }

    @Override
    protected void init() {
        // Requires arguments carrying arguments_one; without arguments, getArguments returns null
        // and this line throws.
        String phone = getArguments().getString("arguments_one");
        ((TextView) getView().findViewById(R.id.tv_phone)).setText(phone);
        EditText name = getView().findViewById(R.id.et_name);
        EditText password = getView().findViewById(R.id.et_password);
        RadioGroup identity = getView().findViewById(R.id.rg_identity);
        getView().findViewById(R.id.btn_register).setOnClickListener(v -> {
            String userName = name.getText().toString().trim();
            String pwd = password.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                ToastUtils.show(getActivity(), getString(R.string.input_name));
            } else if (!PasswordChecker.isValid(pwd)) {
                ToastUtils.show(getActivity(), "密码应包含6-16位数字和字母");
            } else {
                Map<String, Object> params = new HashMap<>();
                params.put("phone", phone);
                params.put("userName", userName);
                params.put("password", pwd);
                // Any checked button other than rb_teacher, or none at all, registers the user as
                // "Guardian".
                params.put("loginUserType", identity.getCheckedRadioButtonId() == R.id.rb_teacher ? "Teacher" : "Guardian");
                register(params, pwd);
            }
        });
    }

    private void register(Map<String, Object> params, String password) {
        presenter.setCallback(new LoadCallback<UserLoginBean>() {
            @Override
            public void onStartLoad() {
                showCannotCancleLoading("注册中...");
            }

            @Override
            public void onSuccess(UserLoginBean data) {
                dissmissCannotCancleLoading();
                // The session id is stored before the user is saved, ahead of the switch to
                // MainActivity.
                UserInfoManager.getInstance().setSessionId(data.result.sessionId);
                // Takes the first entry of userType as the active role; an empty role list would
                // throw here.
                UserInfoBean user = UserInfoBean.covertToUserInfoBean(data.result, data.result.userType.get(0));
                // Keeps the password as typed, so the user can be logged in again later without
                // retyping it.
                user.uncryptedPsd = password;
                UserInfoSaver.saveLogin(getActivity(), user);
                ToastUtils.show(getActivity(), "注册成功");
                // NEW_TASK with CLEAR_TASK removes the sign-in screens, so Back from MainActivity
                // cannot return to them.
                startActivity(new Intent(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                dissmissCannotCancleLoading();
                ToastUtils.show(getActivity(), msg);
            }
        });
        presenter.subscribe(BasePresenter.service().registerOrgan(params));
    }
}
