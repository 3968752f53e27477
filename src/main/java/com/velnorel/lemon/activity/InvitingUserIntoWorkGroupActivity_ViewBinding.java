/*
 * Binds the views of InvitingUserIntoWorkGroupActivity by id and wires its confirm button to
 * onViewClicked. The constructor assigns the activity's six view fields and fails if any required
 * view is missing or of the wrong type. The confirm view is cast for selectedConfirm and also kept
 * here, so that its listener can be removed later. unbind clears every bound field, detaches that
 * listener and forgets the target, so calling it twice throws IllegalStateException.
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
import com.galtalin.baselib.views.WhiteHeaderView;

public class InvitingUserIntoWorkGroupActivity_ViewBinding implements Unbinder {
    private InvitingUserIntoWorkGroupActivity target;

    private View viewSelectedConfirm;

    @UiThread
    public InvitingUserIntoWorkGroupActivity_ViewBinding(final InvitingUserIntoWorkGroupActivity target, View source) {
        this.target = target;

        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", WhiteHeaderView.class);
        target.lvDeptList = Utils.findRequiredViewAsType(source, R.id.rcy_dept_list, "field 'lvDeptList'", RecyclerView.class);
        target.lvUserList = Utils.findRequiredViewAsType(source, R.id.rcy_user_list, "field 'lvUserList'", RecyclerView.class);
        target.tvNoUserTip = Utils.findRequiredViewAsType(source, R.id.tv_no_user_tip, "field 'tvNoUserTip'", TextView.class);
        target.selectedNum = Utils.findRequiredViewAsType(source, R.id.selected_num, "field 'selectedNum'", TextView.class);
        // One lookup serves both the field and the click method, which is why the error text names
        // both.
        View view = Utils.findRequiredView(source, R.id.selected_confirm, "field 'selectedConfirm' and method 'onViewClicked'");
        target.selectedConfirm = Utils.castView(view, R.id.selected_confirm, "field 'selectedConfirm'", TextView.class);
        viewSelectedConfirm = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitingUserIntoWorkGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerView = null;
        target.lvDeptList = null;
        target.lvUserList = null;
        target.tvNoUserTip = null;
        target.selectedNum = null;
        target.selectedConfirm = null;

        // Removing the listener stops a later click from calling into the released activity.
        viewSelectedConfirm.setOnClickListener(null);
        viewSelectedConfirm = null;
    }
}
