/*
 * Binds a contact list: each row gets its user name through SelectGradeAdapter's shared bind
 * helper, plus a check box that mirrors the item's isSelected flag.
 */
package com.velnorel.lemon.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.R;

import java.util.List;

/**
 * Contacts, each with a check box.
 */
public class CommonContactsAdapter extends BaseQuickAdapter<LablePersonCommonBean.DataBean, BaseViewHolder> {

    public CommonContactsAdapter(int layoutResId, List<LablePersonCommonBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LablePersonCommonBean.DataBean item) {
        // The box only mirrors isSelected, so a row must be rebound after its flag changes.
        SelectGradeAdapter.bind(helper, item.userName, 0, true);
        ((CheckBox) helper.getView(R.id.cb_select)).setChecked(item.isSelected);
    }
}
