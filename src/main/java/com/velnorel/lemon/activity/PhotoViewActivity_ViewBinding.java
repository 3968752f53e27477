/*
 * Binds PhotoViewActivity's three view fields by id from a source view and clears them again on
 * unbind.
 */
package com.velnorel.lemon.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnorel.lemon.R;
import com.velnorel.lemon.widget.CusViewPager;

import jiguang.chat.view.FlikerProgressBar;

public class PhotoViewActivity_ViewBinding implements Unbinder {
    private PhotoViewActivity target;

    @UiThread
    public PhotoViewActivity_ViewBinding(PhotoViewActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has the wrong type, and
        // the description string names the field in that error.
        target.flikerbar = Utils.findRequiredViewAsType(source, R.id.flikerbar, "field 'flikerbar'", FlikerProgressBar.class);
        target.groupPhotoes = Utils.findRequiredViewAsType(source, R.id.group_photoes, "field 'groupPhotoes'", CusViewPager.class);
        target.showPictureTxtview = Utils.findRequiredViewAsType(source, R.id.show_picture_txtview, "field 'showPictureTxtview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoViewActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flikerbar = null;
        target.groupPhotoes = null;
        target.showPictureTxtview = null;
    }
}
