/*
 * Shows pictures by URL. While the adapter is both editable and in select mode, a tap adds or
 * removes that picture's URL in selectedUrls and redraws the row to show or hide its mark. Leaving
 * select mode empties the selection.
 */
package com.velnorel.lemon.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.pickerimage.utils.PathUtils;

/**
 * The picture library; in select mode (when editable) a tap marks a picture, and the marked
 * pictures' URLs are kept until select mode ends.
 */
public class GalleryAdapter extends BaseQuickAdapter<GalleryBean.DataBean, BaseViewHolder> {
    /**
     * Marks are kept by URL, not by position, so two items that share a URL are marked and
     * unmarked together.
     */
    private final List<String> selectedUrls = new ArrayList<>();
    private boolean editable;
    private boolean selectMode;

    public GalleryAdapter(int layoutResId, List<GalleryBean.DataBean> data, boolean editable) {
        super(layoutResId, data);
        this.editable = editable;
        setOnItemClickListener((adapter, view, position) -> {
            if (this.editable && selectMode) {
                String url = getItem(position).url;
                // remove returns true when the URL was already marked, which unmarks it; otherwise
                // the URL is added, so each tap flips the mark.
                if (!selectedUrls.remove(url)) {
                    selectedUrls.add(url);
                }
                notifyItemChanged(position);
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) {
            selectedUrls.clear();
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedUrls() {
        // Returns the adapter's own list, so a later setSelectMode(false) also empties the list
        // the caller holds.
        return selectedUrls;
    }

    @Override
    protected void convert(BaseViewHolder helper, GalleryBean.DataBean item) {
        Glide.with(mContext).load(PathUtils.formatUrl(item.url)).into((ImageView) helper.getView(R.id.iv_gallery));
        helper.getView(R.id.iv_select).setVisibility(selectMode && selectedUrls.contains(item.url) ? View.VISIBLE : View.GONE);
    }
}
