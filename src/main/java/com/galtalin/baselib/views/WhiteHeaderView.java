/*
 * Reuses the title bar with a white background and dark text; its second applyColors call replaces
 * the colours HeaderView set.
 */
package com.galtalin.baselib.views;

import android.content.Context;
import android.util.AttributeSet;

import com.galtalin.baselib.R;

/**
 * The white title bar, with dark text.
 */
public class WhiteHeaderView extends HeaderView {

    public WhiteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyColors(getResources().getColor(R.color.white), getResources().getColor(R.color.text_dark));
    }
}
