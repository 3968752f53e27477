/*
 * Binds a NewPersonalFragment to its inflated layout. The constructor fills nine view fields on
 * the fragment and attaches debounced click listeners to the logout card and the QR code icon,
 * which call onViewClicked and onViewQrCodeClicked. Those two views are not fragment fields, so
 * this class holds them only so that unbind can remove their listeners. unbind nulls the
 * fragment's fields and throws if it is called a second time.
 */
package com.velnorel.lemon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.AdvanceRoundImageView;

public class NewPersonalFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which checks for null to reject a second call.
     */
    private NewPersonalFragment target;

    private View view7f0900c1;
    private View view7f09024e;

    @UiThread
    public NewPersonalFragment_ViewBinding(final NewPersonalFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not the requested
        // type, so the layout must contain all nine views.
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'ivProfile'", AdvanceRoundImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tvRole = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tvRole'", TextView.class);
        target.rcvOne = Utils.findRequiredViewAsType(source, R.id.rcv_one, "field 'rcvOne'", RecyclerView.class);
        target.rcvTwo = Utils.findRequiredViewAsType(source, R.id.rcv_two, "field 'rcvTwo'", RecyclerView.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);

        // The description names only the method, because this view is not stored on the fragment;
        // the field below keeps it for unbind.
        view = Utils.findRequiredView(source, R.id.card_view_logout, "method 'onViewClicked'");
        view7f0900c1 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // fast double tap shows the logout dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_code, "method 'onViewQrCodeClicked'");
        view7f09024e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewQrCodeClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling this.target before clearing anything makes any later unbind throw instead of
        // touching the views again.
        NewPersonalFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivProfile = null;
        target.tvNickName = null;
        target.tvPhoneNum = null;
        target.tvRole = null;
        target.rcvOne = null;
        target.rcvTwo = null;
        target.icon = null;
        target.title = null;
        target.subtitle = null;

        // Removing each listener breaks the link from the view back to the fragment that the
        // anonymous listener holds.
        view7f0900c1.setOnClickListener(null);
        view7f0900c1 = null;
        view7f09024e.setOnClickListener(null);
        view7f09024e = null;
    }
}
