/*
 * Checks the typed number locally, has GetAuthCodePresenter request an SMS code, and on a
 * successful answer pushes InputAuthCodeFragment onto the back stack with the number and the
 * sign-in or bind mode. A request failure or a failed answer each show a toast and leave this page
 * open.
 */
package com.velnorel.lemon.fragment;

import android.os.Bundle;
import android.widget.EditText;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.VertifyPhoneNumResponse;
import com.velnorel.lemon.presenter.GetAuthCodePresenter;
import com.velnorel.lemon.utils.PhoneUtils;

import jiguang.chat.utils.ToastUtils;

/**
 * First step of signing in by mobile number, or of binding one (argument "arguments_two" 1): the
 * number, and an SMS code sent to it; the code is entered on the next page.
 */
public class GetAuthCodeFragment extends FragmentBase {

    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_get_auth_code;
    }

    @Override
    protected void init() {
        EditText phone = getView().findViewById(R.id.et_phone);
        getView().findViewById(R.id.btn_next).setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            // Checked before any request, so a malformed number never reaches the server.
            if (!PhoneUtils.isMobileNumber(number)) {
                ToastUtils.show(getActivity(), getString(R.string.error_phone_number));
                return;
            }
            // A new presenter is made on each tap, and the listener keeps the number as it was at
            // that tap.
            GetAuthCodePresenter presenter = new GetAuthCodePresenter(getActivity());
            presenter.setPhoneNum(number);
            presenter.setListener(new GetAuthCodePresenter.GetAuthCodeListener() {
                @Override
                public void getResult(VertifyPhoneNumResponse response) {
                    // A null answer and a sign of false both end here; the server's msg is shown
                    // only when an answer exists.
                    if (response == null || !response.sign) {
                        ToastUtils.show(getActivity(), response == null ? "请求失败" : response.msg);
                        return;
                    }
                    InputAuthCodeFragment next = new InputAuthCodeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("arguments_one", number);
                    // The mode is passed on unchanged, or 0 when this fragment got no arguments,
                    // so the next page can tell signing in from binding.
                    bundle.putInt("arguments_two", getArguments() == null ? 0 : getArguments().getInt("arguments_two"));
                    next.setArguments(bundle);
                    // addToBackStack lets Back return to this page to correct the number.
                    getFragmentManager().beginTransaction().replace(R.id.container, next)
                            .addToBackStack(null).commit();
                }

                @Override
                public void onFailure() {
                    // Called when the request itself fails, unlike a server answer whose sign is
                    // false.
                    ToastUtils.show(getActivity(), "无法请求到服务器，请联系电教人员");
                }
            });
            presenter.getAuthCode();
        });
    }
}
