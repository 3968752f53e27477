/*
 * Icon, title and description are fixed at construction. The buttons pass the dialog itself to the
 * listener, so the listener can dismiss it and then go on with the permission request or not.
 */
package jiguang.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import jiguang.chat.R;

/**
 * Tells why a permission is needed before it is asked for: icon, title, description, and accept
 * and reject buttons that report to the listener (they do not dismiss by themselves).
 */
public class PermissonAskDialog extends Dialog {
    private final String title;
    private final String description;
    private final int iconRes;
    private OnViewClickListener listener;

    public interface OnViewClickListener {
        void onAcceptClicked(Dialog dialog, View view);

        void onRejectClicked(Dialog dialog, View view);
    }

    public PermissonAskDialog(Context context, String title, String description, int iconRes) {
        super(context);
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    /**
     * Returns the dialog for chaining. The listener may be set after show, because each click
     * reads the field when it is pressed.
     */
    public PermissonAskDialog setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_permission_ask);
        // Not cancelable, so the back key and outside touches do not close it, and one of the two
        // buttons must be used.
        setCancelable(false);
        ((ImageView) findViewById(R.id.iv_permission_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_permission_title)).setText(title);
        ((TextView) findViewById(R.id.tv_permission_desc)).setText(description);
        // With no listener set, neither button does anything and the dialog stays open.
        findViewById(R.id.btn_permission_accept).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAcceptClicked(this, v);
            }
        });
        findViewById(R.id.btn_permission_reject).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRejectClicked(this, v);
            }
        });
    }
}
