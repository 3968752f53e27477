package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velnorel.lemon.R;

/**
 * Base of the app's dialogs: on every show() the subclass builds its view (setContentView) and
 * wires it (setViewBehavior), after bindData has given it what to show.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        this(context, R.style.BoDialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public abstract BaseDialog bindData(Object bean);

    public abstract int generateContentViewId();

    /** Inflates the layout, sets it as the window's content and returns it. */
    public abstract View setContentView();

    public abstract void setViewBehavior(View view);

    @Override
    public void show() {
        setViewBehavior(setContentView());
        super.show();
    }
}
