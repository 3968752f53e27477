/*
 * Platform Fragment base that inflates its layout once, keeps that root view across view
 * re-creation, and binds ButterKnife fields to it on each onCreateView. Subclass hooks run in a
 * fixed order: getBundle in onCreateView, init in onActivityCreated, and loadData each time the
 * fragment is marked visible. It also lays a blocking loading view over the activity window and
 * takes it off again.
 */
package com.velnorel.lemon.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.velnorel.lemon.R;

public abstract class FragmentBase extends Fragment {

    private View mRootView;
    private Unbinder bind;
    private String TAG = getClass().getSimpleName();

    protected abstract int generateContentViewID();

    protected void loadData() {
    }

    protected void getBundle() {
    }

    protected void init() {
        Log.i(TAG, "init: ==>" + getClass().getSimpleName());
    }

    @Override
    public View getView() {
        return mRootView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated only on the first call; later calls return the same root, so its state and the
        // listeners set in init carry over.
        if (mRootView == null) {
            mRootView = inflater.inflate(generateContentViewID(), container, false);
        }

        Log.i(TAG, "onCreateView: ");
        getBundle();
        // Binds again on every call; only the Unbinder from the latest bind is released in
        // onDestroy.
        bind = ButterKnife.bind(this, mRootView);

        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible triggers loadData, and setUserVisibleHint can be called before
        // the view exists, so loadData cannot rely on bound views.
        if (isVisibleToUser) {
            loadData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // bind is still null if onCreateView never ran.
        if (bind != null) {
            bind.unbind();
        }
    }


    protected void activeBtn(TextView btn, String content, boolean isActivated) {
        btn.setText(content);
        btn.setActivated(isActivated);
        btn.setClickable(!isActivated);
    }


    //在fragment中加载loading
    public void showCannotCancleLoading(String tips) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Adds the loading view over the decor view; its empty click listener takes the taps so
        // the screen below cannot be used, and the tag marks it for removal.
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        View loadingView = LayoutInflater.from(activity).inflate(R.layout.loading_layout_3, null);
        loadingView.setOnClickListener((view) -> {
        });
        TextView tv = loadingView.findViewById(R.id.tips);
        // An empty tips string hides the text line.
        tv.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        tv.setText(tips);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        loadingView.setTag("LOADING");
        decorView.addView(loadingView);
    }

    public void dissmissCannotCancleLoading() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Checks only the last child of the decor view and removes it when it carries the LOADING
        // tag, so one call takes off one loading view.
        View loadingView = decorView.getChildAt(decorView.getChildCount() - 1);
        if (TextUtils.equals((CharSequence) loadingView.getTag(), "LOADING")) {
            decorView.removeView(loadingView);
        }
    }


}
