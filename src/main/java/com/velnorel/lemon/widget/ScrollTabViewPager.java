package com.velnorel.lemon.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The contact picker's pager: its tabs change the page, swipes do not.
 */
public class ScrollTabViewPager extends ViewPagerSlide {

    public ScrollTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
