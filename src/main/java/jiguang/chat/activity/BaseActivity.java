package jiguang.chat.activity;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import android.view.View;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.presenter.BasePresenter;

/**
 * A screen built from generateContentLayoutId(), bound with ButterKnife and wrapped by LoadSir so
 * loading, empty and error views can replace the content (which shows first); a tap on those runs
 * reload(). T is the presenter type; a BasePresenter is detached when the screen goes.
 */
public abstract class BaseActivity<T> extends com.velnorel.lemon.activity.BaseActivity {
    protected T presenter;
    private LoadService loadService;
    private Unbinder unbinder;
    private String emptyContent = "暂无内容";

    protected abstract int generateContentLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(generateContentLayoutId(), null);
        loadService = LoadSir.getDefault().register(content, callback -> {
            if (callback instanceof EmptyCallback2) {
                TextView noContent = callback.getRootView().findViewById(R.id.no_content);
                noContent.setText(emptyContent);
            }
        }, (Callback.OnReloadListener) v -> reload());
        setContentView(loadService.getLoadLayout());
        unbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter) presenter).detach();
        }
        super.onDestroy();
    }

    /** Fetches again after a tap on the empty or error view. */
    protected void reload() {
    }

    @Override
    public void showLoading() {
        loadService.showCallback(LoadingCallback.class);
    }

    protected void showSuccess() {
        loadService.showSuccess();
    }

    protected void showEmpty() {
        loadService.showCallback(EmptyCallback2.class);
    }

    protected void showError() {
        loadService.showCallback(ErrorCallback2.class);
    }

    /** The text of the empty view; set it before showEmpty. */
    protected void setEmptyContent(String content) {
        emptyContent = content;
    }
}
