/*
 * Lays its children out in one horizontal row starting at x 0. The first child is measured to
 * exactly the row's own size, which pushes the other children, the menu, past the right edge.
 * Intercepted horizontal drags scroll the view between 0 and the summed width of those other
 * children. On release it snaps fully open or fully shut at the halfway point. downX carries the
 * last touch x between the intercept handler and the touch handler.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row whose first child fills it and whose other children, its menu, a swipe to the left
 * reveals; swiping can be switched off.
 */
public class SwipeMenuLayout extends LinearLayout {
    private boolean swipeEnable = true;
    private float downX;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            // Turning swipe off also closes a menu that is open.
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        int width = 0;
        // The loop starts at index 1 because child 0 is the content, not part of the menu.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // Measures the content again at exactly the row's measured width and height, replacing
            // the size LinearLayout gave it.
            content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child sits directly after the previous one, ignoring the row's bounds, so the
            // menu children lie off the right edge until the row is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // Takes over the gesture only once a move strays more than 10 px sideways from downX.
        // Vertical movement alone never triggers it.
        return swipeEnable && event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the scroll. For example, scrollX 0, downX 300 and x
                // 260 give 40, which the next line then clamps to the range 0 to menuWidth.
                int x = (int) (getScrollX() + downX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                // downX moves forward so the next move scrolls only by its own change in x.
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu width. With a 200 px menu, a release at scrollX
                // 120 opens to 200, and a release at 90 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return true;
        }
    }
}
