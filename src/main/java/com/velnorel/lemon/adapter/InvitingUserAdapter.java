/*
 * Binds each invitable person to a row: the name fills tv_select_name, and the check box mirrors
 * the item's isSelected flag, so the chosen state lives in the data list rather than in the views.
 */
package com.velnorel.lemon.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;

import java.util.List;

import jiguang.chat.entity.InvitingUserBeanDataBean;

/**
 * People who may be invited: name and whether they are chosen.
 */
public class InvitingUserAdapter extends BaseQuickAdapter<InvitingUserBeanDataBean, BaseViewHolder> {

    /**
     * The layout must hold tv_select_name and a CheckBox with id cb_select, because convert casts
     * that view.
     */
    public InvitingUserAdapter(int layoutResId, List<InvitingUserBeanDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitingUserBeanDataBean item) {
        helper.setText(R.id.tv_select_name, item.userName);
        ((CheckBox) helper.getView(R.id.cb_select)).setChecked(item.isSelected);
    }
}
