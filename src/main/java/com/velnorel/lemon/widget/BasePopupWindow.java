/*
 * The constructor inflates the subclass's layout, makes the popup focusable and closable by an
 * outside touch, then passes the inflated view to setViewBehavior.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup that builds its view from its layout; a touch outside closes it.
 */
public abstract class BasePopupWindow extends PopupWindow {
    protected final Context context;

    public BasePopupWindow(int width, int height, Context context) {
        super(width, height);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(generateContentViewId(), null);
        setContentView(view);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        // These abstract methods run from the superclass constructor, before a subclass's own
        // field initialisers, so they must not rely on those fields.
        setViewBehavior(view);
    }

    public abstract int generateContentViewId();

    public abstract void setExtraData(Object data);

    public abstract void setViewBehavior(View view);
}
