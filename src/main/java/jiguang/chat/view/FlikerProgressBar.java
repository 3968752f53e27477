/*
 * A ProgressBar in the platform's horizontal style.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The photo viewer's horizontal progress bar.
 */
public class FlikerProgressBar extends ProgressBar {

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        // The style is passed as the default style resource, so attributes given in the layout
        // still override it.
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
    }
}
