package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

/**
 * A FragmentBaseV4 whose content can give way to a loading or an error view; a tap on the error
 * view runs init() again. init() runs once the activity is created.
 */
public abstract class BaseFragmentV4WithLoading extends FragmentBaseV4 {
    private LoadService loadService;
    private boolean disabledLoading;

    protected void init() {
    }

    @Override
    protected void initData() {
        init();
    }

    @Override
    protected void onUserVisible() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (loadService == null) {
            loadService = LoadSir.getDefault().register(content, null, v -> init());
        }
        return loadService.getLoadLayout();
    }

    /** With loading disabled, showLoading leaves the content in view. */
    protected void setDisabledLoading(boolean disabledLoading) {
        this.disabledLoading = disabledLoading;
    }

    protected void showLoading() {
        if (!disabledLoading && loadService != null) {
            loadService.showCallback(LoadingCallback.class);
        }
    }

    protected void showContent() {
        if (loadService != null) {
            loadService.showSuccess();
        }
    }

    protected void showErrorView() {
        if (loadService != null) {
            loadService.showCallback(ErrorCallback2.class);
        }
    }
}
