/*
 * Shows either the content or one state view in front of it.
 */
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LoadSir's LoadLayout: a frame holding the content and, on demand, one state view
 * in front of it.
 */
public class LoadLayout extends FrameLayout {
    private final View content;
    private final List<Class<? extends Callback>> callbackTypes;
    private final OnCallBackChangedListener changedListener;
    private final Callback.OnReloadListener reloadListener;
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();

    public interface OnCallBackChangedListener {
        void onCallBackChanged(Callback callback);
    }

    LoadLayout(View content, List<Class<? extends Callback>> callbackTypes,
               OnCallBackChangedListener changedListener, Callback.OnReloadListener reloadListener) {
        super(content.getContext());
        this.content = content;
        this.callbackTypes = callbackTypes;
        this.changedListener = changedListener;
        this.reloadListener = reloadListener;
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(this, index, params);
        }
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike LoadSir, which posts off-main-thread calls to the main thread and returns early when
     * the state is already shown, this stub switches on the calling thread and rebuilds the shown
     * view each time.
     */
    void showCallback(Class<? extends Callback> type) {
        if (type != SuccessCallback.class && !callbackTypes.contains(type)) {
            throw new IllegalArgumentException("No LoadSir callback added for " + type.getName());
        }
        for (Callback callback : callbacks.values()) {
            if (callback.getRootView() != null) {
                removeView(callback.getRootView());
            }
        }
        Callback callback = callbacks.get(type);
        if (callback == null) {
            try {
                callback = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            callbacks.put(type, callback);
        }
        if (type == SuccessCallback.class) {
            content.setVisibility(VISIBLE);
        } else {
            content.setVisibility(GONE);
            addView(callback.obtainRootView(getContext(), this, reloadListener));
        }
        if (changedListener != null && type != SuccessCallback.class) {
            changedListener.onCallBackChanged(callback);
        }
    }
}
