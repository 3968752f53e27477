package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for LoadSir's Callback: one state view (loading, error, empty...) that a LoadLayout
 * shows in place of the content. Subclasses name its layout.
 */
public abstract class Callback {
    private View rootView;

    public interface OnReloadListener {
        void onReload(View v);
    }

    protected abstract int onCreateView();

    /** Whether a tap on this state view asks for a reload. */
    protected boolean reloadOnClick() {
        return false;
    }

    public View getRootView() {
        return rootView;
    }

    public View obtainRootView(Context context, ViewGroup parent, OnReloadListener reloadListener) {
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(onCreateView(), parent, false);
            if (reloadOnClick() && reloadListener != null) {
                rootView.setOnClickListener(v -> reloadListener.onReload(v));
            }
        }
        return rootView;
    }
}
