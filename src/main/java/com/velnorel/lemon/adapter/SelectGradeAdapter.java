package com.velnorel.lemon.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.LableGradeResponse;

import java.util.List;

/**
 * Grades, with how many of their contacts are chosen.
 */
public class SelectGradeAdapter extends BaseQuickAdapter<LableGradeResponse.DataBean, BaseViewHolder> {

    public SelectGradeAdapter(int layoutResId, List<LableGradeResponse.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LableGradeResponse.DataBean item) {
        bind(helper, item.gradeName, item.selectedNum, false);
    }

    /** A row of the contact picker: a name, and a count of chosen contacts or a check box. */
    public static void bind(BaseViewHolder helper, String name, int selectedNum, boolean checkable) {
        helper.setText(R.id.tv_select_name, name);
        helper.setText(R.id.tv_select_count, selectedNum > 0 ? String.valueOf(selectedNum) : "");
        helper.getView(R.id.cb_select).setVisibility(checkable ? View.VISIBLE : View.GONE);
    }
}
