/*
 * A login bar that inflates third_party_login into itself and sends taps on its three login
 * buttons through ButterKnife to onViewClicked. The Unbinder from each bind is kept so the click
 * listeners can be released when the view is detached and restored if it is attached again.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.LoginByMobileNumActivity;

/**
 * 登录
 */
public class ThirdPartyLoginView extends LinearLayout {
    private String TAG =this.getClass().getSimpleName();
    private Unbinder bind;

    public ThirdPartyLoginView(Context context) {
        this(context, null);
    }

    public ThirdPartyLoginView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdPartyLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before binding. ButterKnife looks up the three button ids among the
        // inflated children and throws if any of them is missing.
        inflate(context, R.layout.third_party_login, this);
        bind = ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again after a detach binds its buttons again.
        if (bind == null) {
            bind = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Each binding is released once, since a second unbind throws IllegalStateException.
        bind.unbind();
        bind = null;
    }

    @OnClick({R.id.login_by_phone, R.id.login_by_wx, R.id.login_by_qq})
    public void onViewClicked(View view) {
        // The phone button starts LoginByMobileNumActivity using the view's own context.
        switch (view.getId()) {
            case R.id.login_by_phone:
                Intent intent=new Intent(getContext(),LoginByMobileNumActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.login_by_wx:
                break;
            case R.id.login_by_qq:
                break;
        }
    }

}
