package com.velnorel.lemon.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.utils.StatusBarUtils;
import com.galtalin.baselib.views.LoadingDialog;
import com.velnorel.lemon.R;

import rx.Observable;

import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.PermissionsChecker;

/**
 * Base of the app's screens: keeps them in AppManager, sets the status bar style, shows toasts and
 * a loading dialog, and runs the permission flow (judePermission only reports, checkPermissions
 * asks; the answers come back as onPerssionRequested or onRejectPermission).
 */
public class BaseActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x11;
    protected Activity activity;
    private PermissionsChecker permissionsChecker;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        AppManager.getInstance().addActivity(this);
        setIsFullScreen();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Sets the status bar style; screens override it. */
    protected void setIsFullScreen() {
    }

    /** true keeps the ordinary status bar; false lets the content run under a transparent one. */
    protected void setNoFullScreen(boolean normalStatusBar) {
        if (!normalStatusBar) {
            StatusBarUtils.setStatusBar(this);
        }
    }

    /** A transparent status bar with dark (true) or light icons. */
    protected void setDarkTextColor(boolean dark) {
        StatusBarUtils.setStatusBar(this, dark);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** A loading dialog that a tap or back dismisses, so it never blocks the screen. */
    public void showLoading() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new LoadingDialog(this, getString(R.string.loading), true);
            loadingDialog.setCanceledOnTouchOutside(true);
        }
    }

    /** Sends a request that ends the screen: success shows doneMessage and finishes, failure shows the server's message. */
    protected <T> void submitAndFinish(Observable<T> request, String doneMessage) {
        BasePresenter<T> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<T>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(T data) {
                showToast(doneMessage);
                finish();
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                showToast(msg);
            }
        });
        presenter.subscribe(request);
    }

    private boolean lacks(String[] permissions) {
        if (permissionsChecker == null) {
            permissionsChecker = new PermissionsChecker(this);
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissionsChecker.lacksPermissions(permissions);
    }

    /** Reports without asking: permissionHasNotObtained when one is missing, else onPerssionRequested. */
    protected void judePermission(String[] permissions) {
        if (lacks(permissions)) {
            permissionHasNotObtained();
        } else {
            onPerssionRequested();
        }
    }

    /** Asks for the missing permissions; when none is missing, onPerssionRequested at once. */
    public void checkPermissions(String[] permissions) {
        if (lacks(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        } else {
            onPerssionRequested();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested();
        } else {
            onRejectPermission();
        }
    }

    protected void permissionHasNotObtained() {
    }

    protected void onPerssionRequested() {
    }

    protected void onRejectPermission() {
    }
}
