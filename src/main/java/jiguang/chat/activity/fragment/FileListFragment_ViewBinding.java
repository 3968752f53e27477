/*
 * Binds FileListFragment's mRecyclerView to the RecyclerView with id rcy_file_list inside the
 * source view, and sets the field back to null on unbind. ButterKnife's
 * Utils.findRequiredViewAsType fails the bind when that view is missing or is of another type.
 */
package jiguang.chat.activity.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jiguang.chat.R;

public class FileListFragment_ViewBinding implements Unbinder {
  private FileListFragment target;

  @UiThread
  public FileListFragment_ViewBinding(FileListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_file_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListFragment target = this.target;
    // The target is cleared on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
