/*
 * Connects PunchRankingFragment's rcyPunchUser to the RecyclerView with id rcy_punch_user in the
 * source view, and nulls that field on unbind.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class PunchRankingFragment_ViewBinding implements Unbinder {
  private PunchRankingFragment target;

  @UiThread
  public PunchRankingFragment_ViewBinding(PunchRankingFragment target, View source) {
    this.target = target;

    target.rcyPunchUser = Utils.findRequiredViewAsType(source, R.id.rcy_punch_user, "field 'rcyPunchUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PunchRankingFragment target = this.target;
    // Only the first unbind succeeds; the cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyPunchUser = null;
  }
}
