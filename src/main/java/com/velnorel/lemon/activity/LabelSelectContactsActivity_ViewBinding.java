/*
 * Binds the label-picking screen's views in Butter Knife style. The constructor, marked for the UI
 * thread, finds each required view by id in the given root view and stores it in the matching
 * field of the activity. unbind later nulls those same fields and may run only once.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.ScrollTabViewPager;
import com.galtalin.baselib.views.HeaderView;

public class LabelSelectContactsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which clears it to mark the binding as spent.
   */
  private LabelSelectContactsActivity target;

  @UiThread
  public LabelSelectContactsActivity_ViewBinding(LabelSelectContactsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from the source view or holds a
    // view of another type, so a layout change shows up at bind time.
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    target.rg_left = Utils.findRequiredViewAsType(source, R.id.rg_left, "field 'rg_left'", RadioButton.class);
    target.rg_center = Utils.findRequiredViewAsType(source, R.id.rg_center, "field 'rg_center'", RadioButton.class);
    target.rg_right = Utils.findRequiredViewAsType(source, R.id.rg_right, "field 'rg_right'", RadioButton.class);
    target.mGroupContainer = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupContainer'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.teacher_school_container_viewpager, "field 'viewPager'", ScrollTabViewPager.class);
    target.selected_num = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selected_num'", TextView.class);
    target.selected_confirm = Utils.findRequiredViewAsType(source, R.id.selected_confirm, "field 'selected_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LabelSelectContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a second unbind fail the check
    // above.
    this.target = null;

    target.headerView = null;
    target.rg_left = null;
    target.rg_center = null;
    target.rg_right = null;
    target.mGroupContainer = null;
    target.viewPager = null;
    target.selected_num = null;
    target.selected_confirm = null;
  }
}
