/*
 * Base for support fragments whose content is wrapped in a LoadSir load layout, so subclasses can
 * switch between content, loading, error and empty screens. onCreateView inflates
 * generateContentViewID once, registers it with LoadSir and binds the fields. onActivityCreated
 * runs init unless it was disabled, and every time the fragment becomes visible loadData runs;
 * subclasses use the loaded flag to avoid repeats. The class also offers runtime-permission checks
 * with callbacks, a full-window blocking spinner, and an optional fixed height and text for the
 * state screens.
 */
package jiguang.chat.activity.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadLayout;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;

import jiguang.chat.R;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.utils.PermissionUtils;
import jiguang.chat.utils.PermissionsChecker;

public abstract class FragmentBaseV4Loading<T> extends Fragment {

    /**
     * Set by subclasses. onDestroy detaches it only when it is a BasePresenter.
     */
    protected T presenter;
    private View mRootView;
    private LoadService loadService;
    private Unbinder bind;
    /**
     * onRequestPermissionsResult matches this code; a result with any other code is handled as a
     * rejection.
     */
    private static final int PERMISSION_REQ_CODE = 10;
    private PermissionsChecker mPermissionsChecker;
    private String TAG = getClass().getSimpleName();
    /**
     * Stays false until a subclass calls setLoaded(true). The subclasses here check it in loadData
     * so they load only once.
     */
    private boolean isLoaded;
    /**
     * Fixed height in pixels for a state screen's ll_root. It is applied only while isSetHeight is
     * true, and isSetHeight(boolean, int) sets both values together.
     */
    private int height;
    private boolean isSetHeight;
    /**
     * Text written into the empty screen's no_content view; setEmptyContent replaces it.
     */
    private String content = "暂无内容";

    protected abstract int generateContentViewID();


    /**
     * Hook called on every onCreateView, before the fields are bound.
     */
    public void getBundle() {
    }

    /**
     * Hook run from onActivityCreated, after the view is bound, unless setDisabledInit(true) was
     * called first.
     */
    protected void init() {

    }

    /**
     * 显示不能取消的 loading，覆盖全部内容
     */
    public void showCannotCancleLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_layout, null);
        // The empty click listener makes the overlay consume taps, so the content underneath
        // cannot be clicked while the spinner shows.
        loadingView.setOnClickListener(v -> {

        });
        View loading = loadingView.findViewById(R.id.fl_loading);
        loading.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The dismiss method removes the overlay only when it carries this tag.
        loadingView.setTag("LOADING");
        decorView.addView(loadingView);
    }

    public void dissmissCannotCancleLoading() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Only the decor view's last child is examined, and it is removed only when it carries the
        // "LOADING" tag.
        View loadingView = decorView.getChildAt(decorView.getChildCount() - 1);
        if (TextUtils.equals((CharSequence) loadingView.getTag(), "LOADING")) {
            decorView.removeView(loadingView);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and the LoadSir service are created only on the first call. Later calls
        // reuse them and only bind again.
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
            // LoadSir calls this listener whenever it switches state screen. The empty screen gets
            // the configured text and height; every other screen gets the height only. A retry
            // from a state screen calls reLoad.
            loadService = LoadSir.getDefault().register(mRootView, new LoadLayout.OnCallBackChangedListener() {
                @Override
                public void onCallBackChanged(Callback callback) {
                    if(callback instanceof EmptyCallback2){
                        changeEmptyContent(callback.getRootView());
                    }else {
                        setheight(callback.getRootView());
                    }
                }
            }, (Callback.OnReloadListener) (v) -> reLoad());
        }
        Log.i(TAG, " ==>onCreateView:");
        getBundle();
        bind = ButterKnife.bind(this, mRootView);
        // The LoadSir layout that wraps the root view, not the root view itself, becomes the
        // fragment's view.
        return loadService.getLoadLayout();
    }

    /**
     * 更改暂无数据的文案和高度
     */
    private void changeEmptyContent(View view) {
        TextView noContent = view.findViewById(R.id.no_content);
        noContent.setText(content);
        // The height applies only after isSetHeight(true, h).
        if (isSetHeight){
            View root = view.findViewById(R.id.ll_root);
            if(root !=null){
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                // A view with no layout params gets new ones. Otherwise the width is forced to
                // match the parent and the height to the stored value; for example,
                // isSetHeight(true, 400) makes ll_root 400 px tall.
                if(layoutParams == null){
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }else{
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height;
                }
                root.setLayoutParams(layoutParams);
            }
        }


    }

    /**
     * Applies the same height rule as the empty screen, for the loading, error and any other
     * screen.
     */
    private void setheight(View view){
        if (isSetHeight){
            View root = view.findViewById(R.id.ll_root);
            if(root !=null){
                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                if(layoutParams == null){
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }else{
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = height;
                }
                root.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.i(TAG, " ==>onActivityCreated:");
        // isDisabledInit defaults to false, so init runs unless a subclass opted out before this
        // point.
        if (!isDisabledInit) {
            init();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "==>onHiddenChanged:" + hidden);
    }

    protected boolean isDisabledInit;

    /**
     * 是否禁用{@link #init()}
     */
    protected void setDisabledInit(boolean disabledInit) {
        this.isDisabledInit = disabledInit;
    }

    /**
     * 检查权限
     */
    public void checkPermissions(String[] permissions) {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(getContext());
        }
        // Before Android M, onPerssionRequested runs straight away. It also runs when no
        // permission is missing or when no activity is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null && mPermissionsChecker.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, PERMISSION_REQ_CODE);
        } else {
            onPerssionRequested(permissions);
        }
    }

    /**
     * Checks without asking the user. On M or later, missing permissions go to
     * permissionHasNotObtained with the caller's request code; otherwise onPerssionRequested runs.
     */
    protected void judePermission(String[] permissions, int requestCode) {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(getContext());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mPermissionsChecker.lacksPermissions(permissions)) {
            permissionHasNotObtained(requestCode);
        } else {
            onPerssionRequested(permissions);
        }
    }

    /**
     * 权限没获取时回调
     */
    protected void permissionHasNotObtained(int requestCode){
    }


    protected void onPerssionRequested(String[] permissions) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bind.unbind();
        // T has no bound, so detach is reached through a BasePresenter type check.
        if (presenter != null && presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detach();
        }
    }

    protected abstract void loadData();

    /**
     * Only stores the values. They take effect the next time LoadSir switches screen, which is why
     * the callers here set them before showLoading or showError.
     */
    protected void isSetHeight(boolean set,int height){
        isSetHeight = set;
        this.height = height;
    }

    public boolean isLoaded() {

        return isLoaded;
    }

    public void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * 重新加载数据
     */
    protected void reLoad() {

    }

    protected void setEmptyContent(String content){
        this.content = content;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every true hint calls loadData again; only the subclass's isLoaded check filters out
        // repeats.
        if (isVisibleToUser) {
            Log.i(TAG, "==>setUserVisibleHint: ");
            loadData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Success needs this fragment's request code and grant results that
        // PermissionUtils.verifyPermissions accepts. Anything else goes to onRejectPermission.
        if (requestCode == PERMISSION_REQ_CODE && PermissionUtils.verifyPermissions(grantResults)) {
            onPerssionRequested(permissions);

        } else {
            onRejectPermission();

        }
    }

    protected void onRejectPermission() {

    }

    /**
     * 获取成功
     */
    protected void showSuccess() {
        // The show methods do nothing before the first onCreateView, while loadService is still
        // null.
        if (loadService == null) return;
        loadService.showSuccess();
    }

    /**
     * 正在加载
     */
    protected void showLoading() {
        if (loadService == null) return;
        loadService.showCallback(LoadingCallback.class);
    }

    /**
     * 请求失败
     */
    protected void showError() {
        if (loadService == null) return;
        loadService.showCallback(ErrorCallback2.class);
    }

    /**
     * 请求无内容
     */
    protected void showEmpty() {
        if (loadService == null) return;
        loadService.showCallback(EmptyCallback2.class);
    }

    /**
     * An active button shows the given text, is marked activated and stops taking clicks. An
     * inactive one becomes clickable again, so a busy label blocks a second tap until it is reset.
     */
    protected void activeBtn(TextView btn, String btnText, boolean active) {
        if (btn == null) {
            return;
        }
        btn.setText(btnText);
        // setActivated exists only from API 11.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            btn.setActivated(active);
        }
        btn.setClickable(!active);
    }

}
