/*
 * Binds the fragment's views from the inflated layout. The constructor looks up each required view
 * by id, casts it into the matching fragment field, and gives the three clickable views a
 * debouncing listener that forwards to onViewClicked. unbind must be called at most once; it nulls
 * the fragment fields and removes the click listeners through the views kept here.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.VerifyEditText;

public class InputAuthCodeFragment_ViewBinding implements Unbinder {
  private InputAuthCodeFragment target;

  /**
   * The three view fields keep the clickable views so that unbind can remove their listeners.
   */
  private View view2131297652;

  private View view2131297643;

  private View view2131296677;

  @UiThread
  public InputAuthCodeFragment_ViewBinding(final InputAuthCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_close, "field 'flClose' and method 'onViewClicked'");
    target.flClose = Utils.castView(view, R.id.fl_close, "field 'flClose'", FrameLayout.class);
    view2131296677 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInputAuthCode = Utils.findRequiredViewAsType(source, R.id.tv_input_auth_code, "field 'tvInputAuthCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_get_auth_code, "field 'tv_get_auth_code' and method 'onViewClicked'");
    target.tv_get_auth_code = Utils.castView(view, R.id.tv_get_auth_code, "field 'tv_get_auth_code'", TextView.class);
    view2131297652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    view2131297643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vertifyCode = Utils.findRequiredViewAsType(source, R.id.vertify_code, "field 'vertifyCode'", VerifyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAuthCodeFragment target = this.target;
    // A second call fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    target.flClose = null;
    target.tvInputAuthCode = null;
    target.tv_get_auth_code = null;
    target.tvFinish = null;
    target.vertifyCode = null;

    view2131296677.setOnClickListener(null);
    view2131296677 = null;
    view2131297652.setOnClickListener(null);
    view2131297652 = null;
    view2131297643.setOnClickListener(null);
    view2131297643 = null;
  }
}
