package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's BaseItemProvider: one row type of a multi-type
 * list, its layout, its view type and how it binds an item. The hosting adapter sets mContext.
 */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    public Context mContext;

    public abstract void convert(V helper, T data, int position);

    public abstract int layout();

    public abstract int viewType();
}
