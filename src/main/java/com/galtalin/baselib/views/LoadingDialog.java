/*
 * Builds a dialog in code: a progress spinner and a message side by side in a padded row, shown as
 * soon as the constructor returns.
 */
package com.galtalin.baselib.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message; it shows itself when made.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message, boolean cancelable) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels, so at density 2.0 this is 32 px; the text gets this padding
        // only on its left, as the gap to the spinner.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(cancelable);
        show();
    }
}
