/*
 * Base for support-library fragments that calls lazyLoad each time the fragment is marked visible
 * to the user, tracking that state in isVisible. It also manages one loading dialog, which it
 * reuses while that dialog is showing.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.LoadingDialog;

/**
 * 继承Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;
    private LoadingDialog loadingDialog;

    protected abstract void lazyLoad();

    /**
     * 不可见
     */
    protected void onInvisible() {
    }

    /**
     * 可见, 调用懒加载模式
     */
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so every call runs onVisible or onInvisible,
        // repeated calls with the same value included.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 结束此界面
     */
    protected void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 显示加载对话框
     */
    public Dialog showLoadingDialog() {
        // 判断dialog是否存在，是否正在显示
        if (loadingDialog != null && loadingDialog.isShowing())
            return loadingDialog;
        // 创建加载对话框
        loadingDialog = new LoadingDialog(getActivity(), getString(R.string.loading), false);
        // Reached only when no dialog is showing; the new dialog replaces any earlier one held in
        // the field.
        return loadingDialog;
    }

    /**
     * 显示加载对话框
     */
    public Dialog showLoadingDialog(boolean cancelable) {
        // The cancelable flag is applied to a dialog already showing as well as to a new one.
        Dialog dialog = showLoadingDialog();
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        // 判断dialog是否存在，是否正在显示
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // 移除
            loadingDialog.dismiss();
        }
    }
}
