/*
 * Connects a ThirdPartyLoginView to its three login buttons. The constructor finds each button by
 * id in the source view, keeps a reference to it, and gives it a debouncing click listener that
 * forwards to onViewClicked. unbind removes those listeners and drops the references, and the
 * nulled target marks the binding as spent.
 */
package com.velnorel.lemon.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;

public class ThirdPartyLoginView_ViewBinding implements Unbinder {
    private ThirdPartyLoginView target;

    private View loginByPhoneView;
    private View loginByWxView;
    private View loginByQqView;

    @UiThread
    public ThirdPartyLoginView_ViewBinding(ThirdPartyLoginView target) {
        // The view is both target and source, so the buttons are searched for among its own
        // children.
        this(target, target);
    }

    @UiThread
    public ThirdPartyLoginView_ViewBinding(final ThirdPartyLoginView targetView, View source) {
        this.target = targetView;

        View view;
        // findRequiredView throws when the id is absent. The string names the bound method for
        // that error message.
        view = Utils.findRequiredView(source, R.id.login_by_phone, "method 'onViewClicked'");
        loginByPhoneView = view;
        // DebouncingOnClickListener ignores further taps until the current one has been handled,
        // so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetView.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_wx, "method 'onViewClicked'");
        loginByWxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetView.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_by_qq, "method 'onViewClicked'");
        loginByQqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                targetView.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws. This is why ThirdPartyLoginView drops its
        // Unbinder right after calling it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listeners stops taps on the buttons from reaching a view that has already
        // been detached.
        loginByPhoneView.setOnClickListener(null);
        loginByPhoneView = null;
        loginByWxView.setOnClickListener(null);
        loginByWxView = null;
        loginByQqView.setOnClickListener(null);
        loginByQqView = null;
    }
}
