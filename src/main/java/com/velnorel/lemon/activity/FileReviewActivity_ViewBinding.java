/*
 * Binds views for FileReviewActivity in the ButterKnife manner: the constructor fills the
 * activity's five bound fields from the source view by id, and unbind clears them again. Each
 * lookup goes through findRequiredViewAsType, which fails when a view is missing or of another
 * type, so a layout change that drops one of these ids stops the screen at bind time.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class FileReviewActivity_ViewBinding implements Unbinder {
  private FileReviewActivity target;

  @UiThread
  public FileReviewActivity_ViewBinding(FileReviewActivity target, View source) {
    this.target = target;

    // The quoted field name serves only the error message raised when a lookup fails.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.fileNameText = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'fileNameText'", TextView.class);
    target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'downloadBtn'", Button.class);
    target.tvFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'tvFileName'", TextView.class);
    target.processbar = Utils.findRequiredViewAsType(source, R.id.processbar, "field 'processbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileReviewActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.fileNameText = null;
    target.downloadBtn = null;
    target.tvFileName = null;
    target.processbar = null;
  }
}
