/*
 * Connects the three view fields of StateFeedBackActivity to views found by id in the given root
 * view, and clears them again. Each lookup throws if the view is missing or has another type.
 * unbind nulls the fields and the stored target, so a second call throws IllegalStateException.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.galtalin.baselib.views.HeaderView;

public class StateFeedBackActivity_ViewBinding implements Unbinder {

    private StateFeedBackActivity target;

    @UiThread
    public StateFeedBackActivity_ViewBinding(StateFeedBackActivity target, View source) {

        this.target = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpStateFeedback = Utils.findRequiredViewAsType(source, R.id.vp_state_feedback, "field 'vpStateFeedback'", ViewPager.class);
        target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", HeaderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {

        // The target is read into a local and the field is cleared first, which is how a repeated
        // unbind is detected.
        StateFeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.vpStateFeedback = null;
        target.headerView = null;
    }
}
