/*
 * Looks up the fragment's list, swipe-refresh layout and loading overlay in the inflated view and
 * assigns them to its fields. unbind nulls them again.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.XRecyclerView;

@SuppressWarnings("ALL")
public class NewAffiarChlidPageFragment_ViewBinding implements Unbinder {
  private NewAffiarChlidPageFragment target;

  @UiThread
  public NewAffiarChlidPageFragment_ViewBinding(NewAffiarChlidPageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType checks the view's type and uses the quoted field name in its error
    // when the id is not in the layout.
    target.rcyList = Utils.findRequiredViewAsType(source, R.id.rcy_list, "field 'rcyList'", XRecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.flLoading = Utils.findRequiredView(source, R.id.fl_loading, "field 'flLoading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAffiarChlidPageFragment target = this.target;
    // Because target is nulled below, a second unbind throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyList = null;
    target.swipeLayout = null;
    target.flLoading = null;
  }
}
