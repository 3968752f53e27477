/*
 * Base for platform fragments that calls lazyLoad each time the fragment is marked visible and
 * manages one loading dialog, which it reuses while that dialog is showing. checkPermissions asks
 * for permissions that are missing on Android M and later. It calls onPerssionRequested at once
 * when nothing is missing, or later from the permission result once verifyPermissions accepts it.
 * A denial is only logged. activeBtn sets a button's text and switches it between activated and
 * clickable.
 */
package com.velnorel.lemon.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.LoadingDialog;

import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.PermissionsChecker;

/**
 * 继承Fragment的基类
 */
public abstract class BaseFragmentNotV42 extends Fragment {

    protected boolean isVisible;
    private LoadingDialog loadingDialog;
    private PermissionsChecker mPermissionsChecker;

    /**
     * Request code that ties onRequestPermissionsResult to checkPermissions; results with any
     * other code go to the logged denied branch.
     */
    private static final int MY_PERMISSIONS_REQUEST_ALL_PERMISSION = 10;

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
        return loadingDialog;
    }

    /**
     * 显示加载对话框
     */
    public Dialog showLoadingDialog(boolean cancelable) {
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

    /*===================以下是权限部分========================================== */
    protected void checkPermissions(String[] permissions) {

        // The checker is created on first use with the activity attached at that moment and then
        // kept.
        if (mPermissionsChecker == null)
            mPermissionsChecker = new PermissionsChecker(getActivity());

        // Below M, runtime permission requests do not exist, so the callback runs straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(permissions)) {
            requestPermissions(permissions, MY_PERMISSIONS_REQUEST_ALL_PERMISSION);
        } else {
            onPerssionRequested();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Continues only for this fragment's request code and when verifyPermissions accepts
        // grantResults; in every other case only a log line is written.
        if (requestCode == MY_PERMISSIONS_REQUEST_ALL_PERMISSION && PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested();
        } else {
            Log.e("TAG", "onRequestPermissionsResult: onDenied");
        }
    }

    /**
     * Hook that subclasses override to continue once the permissions are in place.
     */
    protected void onPerssionRequested() {
    }

    /**
     * An activated button shows the content and takes no clicks; passing false makes it clickable
     * again.
     */
    protected void activeBtn(TextView btn, String content, boolean isActivated) {
        btn.setText(content);
        btn.setActivated(isActivated);
        btn.setClickable(!isActivated);
    }

}
