/*
 * Adds a loading dialog to a FragmentActivity, kept in a field so that dismissLoadingDialog
 * reaches the one that was shown.
 */
package com.galtalin.baselib;

import android.support.v4.app.FragmentActivity;

import com.galtalin.baselib.views.LoadingDialog;

/**
 * A FragmentActivity with a loading dialog.
 */
public class BaseFragmentActivity extends FragmentActivity {
    private LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        // A new dialog is built only when none is showing, and LoadingDialog shows itself, so
        // repeated calls never stack dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading), true);
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
