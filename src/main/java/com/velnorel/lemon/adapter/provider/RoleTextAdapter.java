/*
 * Binds a role heading row, view type -1, in a multi-type list, showing the item's remark1 in
 * upper case.
 */
package com.velnorel.lemon.adapter.provider;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velnorel.lemon.R;

import jiguang.chat.entity.ClassMemberBean;

public class RoleTextAdapter extends BaseItemProvider {

    public void convertRole(BaseViewHolder helper, ClassMemberBean.ClassMember classMember, int position) {
        String data = classMember.remark1;
        Log.e("RoleTextAdapter", "convert: " + data);
        // A null or empty remark1 skips upper-casing and is passed to the text view as it is.
        if (!TextUtils.isEmpty(data)) {
            data = data.toUpperCase();
        }
        helper.setText(R.id.tv_role, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        convertRole(helper, (ClassMemberBean.ClassMember) item, position);
    }

    @Override
    public int layout() {
        return R.layout.just_text;
    }

    @Override
    public int viewType() {
        return -1;
    }
}
