/*
 * Binds LikedStatisticActivity's @BindView fields: the constructor looks up header_view and
 * rcy_user in the source view and assigns them with type checks, failing if either is missing or
 * of the wrong type. unbind clears both fields and the target reference, so it can run only once.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;

public class LikedStatisticActivity_ViewBinding implements Unbinder {
  private LikedStatisticActivity target;

  @UiThread
  public LikedStatisticActivity_ViewBinding(LikedStatisticActivity target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
    target.rcyUser = Utils.findRequiredViewAsType(source, R.id.rcy_user, "field 'rcyUser'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikedStatisticActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyUser = null;
  }
}
