/*
 * Connects LoginByPhoneFragment's annotated fields and click handlers to the inflated layout. The
 * constructor finds each required view in source, assigns the fragment's fields and attaches
 * debouncing listeners that call the matching handler methods. It keeps the clickable views, so
 * unbind can detach their listeners and clear every field it set.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class LoginByPhoneFragment_ViewBinding implements Unbinder {
  private LoginByPhoneFragment target;

  private View getAuthCodeView;
  private View loginBtnView;
  private View loginRegisterView;
  private View forgetPasswordView;
  private View selectAccountView;

  /**
   * Each lookup uses ButterKnife's required-view helpers, which fail with the quoted description
   * if an id is absent from the layout or has the wrong type.
   */
  @UiThread
  public LoginByPhoneFragment_ViewBinding(LoginByPhoneFragment target, View source) {
    this.target = target;

    target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", EditText.class);
    target.loginAccountLayout = Utils.findRequiredViewAsType(source, R.id.login_account_layout, "field 'loginAccountLayout'", LinearLayout.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    View view;
    // This view serves both as a field on the target and as a click source, so it is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onViewClicked'");
    target.tvGetAuthCode = Utils.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'", TextView.class);
    getAuthCodeView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick reaches the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn_id, "field 'login_btn' and method 'onLoginBtnIdClicked'");
    target.login_btn = Utils.castView(view, R.id.login_btn_id, "field 'login_btn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginBtnIdClicked();
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPsd = Utils.findRequiredViewAsType(source, R.id.tv_psd, "field 'tvPsd'", TextView.class);
    // No field on the target refers to this view; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.login_register, "method 'onLoginRegisterClicked'");
    loginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onForgetPasswordClicked'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_account_lay, "method 'onSelectAccountClicked'");
    selectAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPhoneFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginPhoneNumber = null;
    target.loginAccountLayout = null;
    target.loginPassword = null;
    target.tvGetAuthCode = null;
    target.login_btn = null;
    target.tvAccount = null;
    target.tvPsd = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    getAuthCodeView.setOnClickListener(null);
    getAuthCodeView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    loginRegisterView.setOnClickListener(null);
    loginRegisterView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    selectAccountView.setOnClickListener(null);
    selectAccountView = null;
  }
}
