/*
 * Drives the verification-code screen. init reads the phone number and a mode flag from the
 * arguments and wires up the presenters, the code box and the countdown. When completePhone is 1,
 * entering the code only stores it; the finish button then sends it with the current user's id and
 * token to change the stored mobile number, and the activity finishes. Otherwise each complete
 * code is checked at once, the reply picks the next fragment, and the finish button swaps that
 * fragment into R.id.container on the back stack. The resend button starts a countdown that keeps
 * it disabled until currentSeconds reaches zero.
 */
package com.velnorel.lemon.fragment;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.handler.CountDownHandler;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CheckVertifyCodeResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;
import com.velnorel.lemon.presenter.SaveUserInfoPresenter;
import com.velnorel.lemon.presenter.CheckAuthCodePresenter;
import com.velnorel.lemon.presenter.GetAuthCodePresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.VerifyEditText;

import jiguang.chat.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

public class InputAuthCodeFragment extends FragmentBase implements CountDownHandler.CountDownListener,SaveUserInfoPresenter.SaveUserInfoListener,
        CheckAuthCodePresenter.CheckAuthCodeListener ,VerifyEditText.OnVerifyInputCompleteListener{

    @BindView(R.id.fl_close)
    FrameLayout flClose;
    @BindView(R.id.tv_input_auth_code)
    TextView tvInputAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView tv_get_auth_code;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.vertify_code)
    VerifyEditText vertifyCode;
    private String TAG = getClass().getSimpleName();
    private final int FINISH_ACTIVITY = 0;
    private String phone_num;
    private CountDownHandler countDownHandler;
    private String authCode;
    /**
     * The next page picked by the last successful code check; it stays null until a check
     * succeeds, and while it is null the finish button does nothing for a full-length code.
     */
    private FragmentBase fragmentBase;
    /**
     * Read from arguments_two in init; 1 selects the change-number path in onCompleteInput and
     * onViewClicked, and any other value selects the sign-in check path.
     */
    private int completePhone;
    private GetAuthCodePresenter getAuthCodePresenter;
    private CheckAuthCodePresenter checkAuthCodePresenter;
    private FragmentTransaction fragmentTransaction;
    private CheckVertifyCodeResponse response;  //判断用户是新用户还是老用户以及是否跳转到正确的信息界面

    //收到服务器返回的code，根据code识别用户，返回相应的完善身份信息或者选择角色界面
    private FragmentBase identifyUserAndSkipToCorrespondingPage(CheckVertifyCodeResponse response) {
        // Codes other than "0" and "1" give null, so skipToNextPage will not navigate;
        // skipToNextPage handles "2" before it looks at this result.
        switch (response.code) {
            case "1": //老用户直接跳转到选择角色的fragment
                return new SelectedRoleFragment();

            case "0": //新用户跳转到完善身份信息的fragment
                return new ImproveIdentityInformation();
            default:
                return null;
        }
    }

    //保存用户修改的手机号
    private void saveMoblie() {
        // Six or more characters are required; a missing or shorter code only shows a toast.
        if (!TextUtils.isEmpty(authCode) && authCode.length() >= 6) {
            SaveUserInfoPresenter saveUserInfoPresenter = new SaveUserInfoPresenter(getActivity());
            // Needs a stored current user, whose id and token go with the change request; the
            // reply arrives in getResult(BaseResponse).
            UserInfoBean bean = UserInfoManager.getInstance().getUserInfo();
            saveUserInfoPresenter.setAuthCode(authCode);
            saveUserInfoPresenter.setPhoneNum(phone_num);
            saveUserInfoPresenter.setUserId(bean.getUserId());
            saveUserInfoPresenter.setToken(bean.getToken());
            saveUserInfoPresenter.setListener(this);
            saveUserInfoPresenter.save();
        } else {
            ToastUtils.show(getActivity(), "请输入完整的验证码");
        }
    }

    //判断信息是否完整，跳转到下一个界面
    private void skipToNextPage() {
        if (!TextUtils.isEmpty(authCode) && authCode.length() >= 6) {
            // A reply code of "2" shows the sync_tip dialog and stops navigation here.
            if (response!=null&&"2".equals(response.code)){
                new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setMessage(getActivity().getResources().getString(R.string.sync_tip)).setPositiveButton("确定",null).show();
                return;
            }else if (fragmentBase!=null){
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("arguments_one",phone_num);
                // Only the returning-user page receives the check reply's data as arguments_two;
                // both pages get the phone number as arguments_one.
                if (fragmentBase instanceof SelectedRoleFragment){
                    bundle.putSerializable("arguments_two",(Serializable) response.data);
                }
                fragmentBase.setArguments(bundle);
                fragmentTransaction.replace(R.id.container,fragmentBase);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Adding the change to the back stack lets the user come back to this screen.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

        } else {
            ToastUtils.show(getActivity(), "请输入完整的验证码");
        }
    }

    @Override
    public void currentSeconds(long second) {
        // Zero or below ends the countdown; currentSeconds(0) after a failed resend also lands
        // here. The handler is stopped and the button is made clickable again.
        if (second <= 0) {
            if (countDownHandler != null) {
                countDownHandler.stop();
            }
            tv_get_auth_code.setText(getString(R.string.get_auth_code_again));
            tv_get_auth_code.setTextColor(getResources().getColor(R.color.main_color));
            tv_get_auth_code.setClickable(true);
        } else {
            // For example, second = 42 fills the get_vertify_code format with "42", and the button
            // stays unclickable.
            tv_get_auth_code.setText(String.format(getString(R.string.get_vertify_code), second + ""));
            tv_get_auth_code.setTextColor(getResources().getColor(R.color.light_back));
            tv_get_auth_code.setClickable(false);
        }
    }

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_input_auth_code;
    }

    //保存用户修改的手机号的回调
    @Override
    public void getResult(BaseResponse response) {
        if (response == null) {
            ToastUtils.show(getActivity(), "手机号验证失败");
        } else  {
            // sign false means the server refused the change; its msg is shown and nothing is
            // saved.
            if (!response.sign) {
                ToastUtils.show(getActivity(), response.msg);
            } else {
                UserInfoBean bean = UserInfoManager.getInstance().getUserInfo();
                // The saved account list and the current user are both updated so they agree on
                // the new number. Only the first entry whose ucId matches is changed; if none
                // matches, the list is saved back unchanged.
                List<UserInfoBean> list = UserInfoManager.getInstance().getList("account",UserInfoBean.class);
                for (int i = 0; i < list.size(); i++) {
                    UserInfoBean newBean = list.get(i);
                    if (newBean.getUcId().equals(bean.getUcId())) {
                        newBean.flag = 0;
                        newBean.setMobile(phone_num);
                        newBean.setLoginName(phone_num);
                        list.set(i, newBean);
                        break;
                    }
                }
                UserInfoManager.getInstance().saveList("account",list);
                bean.setMobile(phone_num);
                bean.flag = 0;
                bean.setLoginName(phone_num);
                UserInfoManager.getInstance().saveUserInfo(bean);
                    // The activity finishes only when the dialog's button is pressed.
                    new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).setMessage(getActivity().getResources().getString(R.string.login_tip)).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).show();
            }
        }
    }

    @Override
    public void getResult(CheckVertifyCodeResponse response) {
        // A null reply is ignored, so the earlier response and fragmentBase stay as they were.
        if (response == null) {
            return;
        } else {
            // The reply is kept even when sign is false, so skipToNextPage sees its code;
            // fragmentBase then keeps whatever an earlier successful check chose.
            this.response = response;
            if (response.sign) {
                fragmentBase = identifyUserAndSkipToCorrespondingPage(response);
                ToastUtils.show(getActivity(), "验证成功");
            } else {
                ToastUtils.show(getActivity(), response.msg);
            }
        }
    }

    @Override
    protected void init() {
        // arguments_one must be present, because it is trimmed below.
        phone_num = getArguments().getString("arguments_one");
        completePhone = getArguments().getInt("arguments_two");
        tvInputAuthCode.setText(String.format(getString(R.string.send_notice),phone_num.trim()));
        vertifyCode.setOnVerifyInputCompleteListener(this);
        countDownHandler = new CountDownHandler();
        getAuthCodePresenter = new GetAuthCodePresenter(getActivity());
        checkAuthCodePresenter = new CheckAuthCodePresenter(getActivity());
        // Only the check presenter gets its listener here; the get-code presenter gets a new one
        // on each resend click.
        checkAuthCodePresenter.setListener(this);
        getAuthCodePresenter.setPhoneNum(phone_num);
        checkAuthCodePresenter.setPhoneNum(phone_num);
    }


    @Override
    public void onCompleteInput(String authCode) {
        // The code is stored for the finish button's length check; in change-number mode it is not
        // checked at this point.
        this.authCode = authCode;
        checkAuthCodePresenter.setAuthCode(authCode);
        if (completePhone != 1){
            checkAuthCodePresenter.checkCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps it from updating the button after the fragment is
        // destroyed.
        if (countDownHandler != null) {
            countDownHandler.stop();
        }
    }

    @OnClick({R.id.fl_close, R.id.tv_get_auth_code, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.fl_close: //关闭当前fragment
                FragmentManager fragmentManager = getFragmentManager();//弹出返回栈顶的fragment，回到上一个界面
                fragmentManager.popBackStack();
                break;
            case R.id.tv_get_auth_code: //重新获取验证码
                // Queues the starting value 60L to the countdown handler and registers this
                // fragment for its ticks; the presenter is then asked to send a code.
                countDownHandler.obtainMessage(0, 60L).sendToTarget();
                countDownHandler.setListener(this);
                // Each click replaces the previous listener. A refused or failed request calls
                // currentSeconds(0) to stop the countdown, while a successful one lets it run on.
                getAuthCodePresenter.setListener(new GetAuthCodePresenter.GetAuthCodeListener() {
                    @Override
                    public void getResult(VertifyPhoneNumResponse response) {
                        if (response == null) {
                            return;
                        } else {
                            if (!response.sign) {
                                ToastUtils.show(getActivity(), response.msg);
                                // No code was sent, so the button may ask again at once.
                                currentSeconds(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
                        currentSeconds(0);
                    }
                });
                getAuthCodePresenter.getAuthCode();
                break;
            case R.id.tv_finish:
                // completePhone decides whether finish saves the changed number or moves to the
                // page chosen by the code check.
                if (completePhone == 1) {
                    saveMoblie();
                } else {
                    skipToNextPage();
                }
                break;
        }
    }
}
