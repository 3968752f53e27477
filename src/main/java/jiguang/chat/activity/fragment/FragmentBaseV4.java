/*
 * Base for support fragments that inflate the layout from getLayoutId once and bind it with
 * ButterKnife in onCreateView. initData runs after the activity is created, and onUserVisible runs
 * whenever the fragment becomes visible to the user. The binding is released in onDestroy.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class FragmentBaseV4 extends Fragment {

    private Unbinder unbinder;
    private String tag = getClass().getSimpleName();
    private View rootView;

    protected abstract int getLayoutId();

    protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the fragment's view is recreated. A later onCreateView reuses
        // it and only binds again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected abstract void onUserVisible();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint triggers onUserVisible; becoming hidden calls nothing.
        if (isVisibleToUser) {
            onUserVisible();
        }
    }
}
