/*
 * Connects NewRegisterFragment to its inflated layout. The constructor looks up five views into
 * the fragment's fields and wires four click targets to its handlers through debouncing listeners,
 * and unbind undoes that. Each lookup is required, so the source view must contain every bound id.
 * unbind may run only once and throws on a second call.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class NewRegisterFragment_ViewBinding implements Unbinder {
	private NewRegisterFragment target;

	/**
	 * The clickable views are kept here only so that unbind can remove their listeners.
	 */
	private View viewTvGetCaptcha;

	private View viewTvNotice;

	private View viewCloseBtn;

	private View viewNextStep;

	@UiThread
	public NewRegisterFragment_ViewBinding(final NewRegisterFragment target, View source) {
		this.target = target;

		View view;
		target.loginPhoneNumber = Utils.findRequiredViewAsType(source, R.id.login_phone_number, "field 'loginPhoneNumber'", EditText.class);
		target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
		// The get-code and close buttons both go to onViewClicked(View), which branches on the
		// view id; the notice goes to the overload with no arguments.
		view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tvGetCaptcha' and method 'onViewClicked'");
		target.tvGetCaptcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tvGetCaptcha'", TextView.class);
		viewTvGetCaptcha = view;
		// The debouncing listener stops a quick second click from running the handler twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tickMark = Utils.findRequiredViewAsType(source, R.id.tick_mark, "field 'tickMark'", CheckBox.class);
		view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tvNotice' and method 'onViewClicked'");
		target.tvNotice = Utils.castView(view, R.id.tv_notice, "field 'tvNotice'", TextView.class);
		viewTvNotice = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClicked'");
		viewCloseBtn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.next_step, "method 'onNextStepClicked'");
		viewNextStep = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onNextStepClicked();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		NewRegisterFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is cleared first so that a second unbind fails the null check above.
		this.target = null;

		target.loginPhoneNumber = null;
		target.etCaptcha = null;
		target.tvGetCaptcha = null;
		target.tickMark = null;
		target.tvNotice = null;

		// Removing the listeners stops clicks on a view that is still around from reaching a
		// fragment whose fields are now null.
		viewTvGetCaptcha.setOnClickListener(null);
		viewTvGetCaptcha = null;
		viewTvNotice.setOnClickListener(null);
		viewTvNotice = null;
		viewCloseBtn.setOnClickListener(null);
		viewCloseBtn = null;
		viewNextStep.setOnClickListener(null);
		viewNextStep = null;
	}
}
