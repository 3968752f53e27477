/*
 * Inflates the title-bar layout into itself and colours it, then lets screens fill it by view id
 * through setters that return the view, as in setText(R.id.header_title,
 * R.string.x).setOnClickListener(R.id.header_left_btn, l). applyColors sets the bar background and
 * the text colour of the title and the right text button. A subclass can call it again after
 * construction to replace the default colours.
 */
package com.galtalin.baselib.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalin.baselib.R;

/**
 * A title bar: back button, title, and a right-hand image or text button, each reached by its id
 * through chainable setters. Coloured, with white text.
 */
public class HeaderView extends FrameLayout {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
        // This runs after inflation because applyColors looks up the title and right text views
        // inside the inflated layout.
        applyColors(getResources().getColor(R.color.main_color), getResources().getColor(R.color.white));
    }

    protected void applyColors(int background, int text) {
        setBackgroundColor(background);
        getTitleView().setTextColor(text);
        getRightTxtBtn().setTextColor(text);
    }

    /**
     * viewId must name a TextView inside the inflated layout; any other view type fails the cast.
     */
    public HeaderView setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
        return this;
    }

    public HeaderView setText(int viewId, @StringRes int textRes) {
        ((TextView) findViewById(viewId)).setText(textRes);
        return this;
    }

    public HeaderView setVisible(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
        return this;
    }

    public HeaderView setImageResource(int viewId, int drawableRes) {
        ((ImageView) findViewById(viewId)).setImageResource(drawableRes);
        return this;
    }

    /**
     * This takes a child id, unlike View.setOnClickListener, which sets the listener on the bar
     * itself.
     */
    public HeaderView setOnClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }

    public TextView getTitleView() {
        return findViewById(R.id.header_title);
    }

    public View getRightBtn() {
        return findViewById(R.id.header_right_btn);
    }

    public TextView getRightTxtBtn() {
        return findViewById(R.id.header_right_txt_btn);
    }
}
