/*
 * Adds nothing to RecyclerView; it only passes the XML constructor through.
 */
package com.velnorel.lemon.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The affairs list's RecyclerView.
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
