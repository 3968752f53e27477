/*
 * Sets PunchStatisticFragment's rcyUser to the RecyclerView with id rcy_user found in the source
 * view, and resets it to null on unbind.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class PunchStatisticFragment_ViewBinding implements Unbinder {
  private PunchStatisticFragment target;

  @UiThread
  public PunchStatisticFragment_ViewBinding(PunchStatisticFragment target, View source) {
    this.target = target;

    target.rcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'rcyUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchStatisticFragment target = this.target;
    // Unbinding twice throws, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyUser = null;
  }
}
