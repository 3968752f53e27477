/*
 * Binds views for GalleryActivity in the ButterKnife manner: the constructor fills the header,
 * list and remove-icon fields and routes clicks on the remove icon to onViewClicked. The remove
 * icon's view is also kept in this class, so unbind can detach its click listener after clearing
 * the activity's fields. unbind may run only once, because it clears target and throws when called
 * again.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View reomveIconView;

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rcyGallery = Utils.findRequiredViewAsType(source, R.id.rcy_gallery, "field 'rcyGallery'", RecyclerView.class);
    // The remove icon is looked up once as a plain view, so the same reference serves the field,
    // the listener and the later detach.
    view = Utils.findRequiredView(source, R.id.reomve_icon, "field 'reomveIcon' and method 'onViewClicked'");
    target.reomveIcon = Utils.castView(view, R.id.reomve_icon, "field 'reomveIcon'", TextView.class);
    reomveIconView = view;
    // ButterKnife's debouncing listener drops extra clicks that arrive in quick succession before
    // passing the tap to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.rcyGallery = null;
    target.reomveIcon = null;

    // Detaching the listener stops the view from calling onViewClicked on the activity after
    // unbind.
    reomveIconView.setOnClickListener(null);
    reomveIconView = null;
  }
}
