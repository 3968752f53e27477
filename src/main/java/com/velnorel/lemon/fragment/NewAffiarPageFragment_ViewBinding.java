/*
 * Binds a NewAffiarPageFragment to its inflated layout. The constructor finds six views in source,
 * stores each in a fragment field, and attaches debounced click listeners to four of them that
 * call the fragment's handler methods. Those four clickable views are also kept in this class's
 * own fields so that unbind can remove their listeners. unbind clears the fragment's fields and
 * may be called only once, because a second call throws.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NewAffiarPageFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which checks for null to reject a repeated
     * call.
     */
    private NewAffiarPageFragment target;

    /**
     * Only views that get a listener are kept here, because unbind must detach those listeners;
     * the tab strip and pager need no field.
     */
    private View view7f090560;
    private View view7f090553;
    private View view7f090382;
    private View view7f090478;

    @UiThread
    public NewAffiarPageFragment_ViewBinding(final NewAffiarPageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and its message includes the
        // description text; castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f090560 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // fast double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // These two views get no listener, so only the fragment fields refer to them.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SmartTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);

        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onCancleViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        view7f090553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancleViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.opt_button, "field 'optButton' and method 'onOptViewClicked'");
        target.optButton = Utils.castView(view, R.id.opt_button, "field 'optButton'", ImageView.class);
        view7f090382 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOptViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onSearchViewClicked'");
        target.searchBar = Utils.castView(view, R.id.search_bar, "field 'searchBar'", ImageView.class);
        view7f090478 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target first makes any later unbind throw instead of
        // touching the views again.
        NewAffiarPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelete = null;
        target.tabLayout = null;
        target.vp = null;
        target.tvCancel = null;
        target.optButton = null;
        target.searchBar = null;

        // Removing each listener breaks the link from the view back to the fragment that the
        // anonymous listener holds.
        view7f090560.setOnClickListener(null);
        view7f090560 = null;
        view7f090553.setOnClickListener(null);
        view7f090553 = null;
        view7f090382.setOnClickListener(null);
        view7f090382 = null;
        view7f090478.setOnClickListener(null);
        view7f090478 = null;
    }
}
