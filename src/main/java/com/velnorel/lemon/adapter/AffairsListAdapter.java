/*
 * Binds each affair row's four texts, an unread dot and a select check box; setSelectMode shows or
 * hides the check boxes on every row by redrawing the whole list.
 */
package com.velnorel.lemon.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import jiguang.chat.entity.AffiarListBean;

/**
 * The affairs: application, time, title and text, a dot while unread, and a check box in select mode.
 */
public class AffairsListAdapter extends BaseQuickAdapter<AffiarListBean.ResultBean, BaseViewHolder> {
    private boolean selectMode;

    public AffairsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AffiarListBean.ResultBean item) {
        helper.setText(R.id.tv_affair_client, item.clientName);
        helper.setText(R.id.tv_affair_time, item.createTime);
        helper.setText(R.id.tv_affair_title, item.title);
        helper.setText(R.id.tv_affair_content, item.content);
        // Status 0 shows the dot; any other status uses INVISIBLE, which keeps the dot's space so
        // the row does not shift.
        helper.getView(R.id.v_unread).setVisibility(item.status == 0 ? View.VISIBLE : View.INVISIBLE);
        CheckBox select = helper.getView(R.id.cb_affair_select);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // The check box reflects item.isSelected even while hidden, so turning select mode on
        // shows the choice already kept.
        select.setChecked(item.isSelected);
    }
}
