/*
 * Binds the two views GroupListActivity needs by id and clears them again. The constructor looks
 * up header_view and rcy_group_list under the given root and assigns them to the activity's
 * fields, failing if either is missing or of the wrong type. unbind nulls those fields and drops
 * the target, so a second unbind throws IllegalStateException.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class GroupListActivity_ViewBinding implements Unbinder {
    private GroupListActivity target;

    @UiThread
    public GroupListActivity_ViewBinding(GroupListActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
        target.rcyGroupList = Utils.findRequiredViewAsType(source, R.id.rcy_group_list, "field 'rcyGroupList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.rcyGroupList = null;
    }
}
