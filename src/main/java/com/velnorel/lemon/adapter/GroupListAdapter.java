/*
 * Binds each group row's name and a rounded avatar, loaded either from a local file or from a
 * server URL depending on the item's isLocalPath flag.
 */
package com.velnorel.lemon.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.utils.GlideUtils;
import com.velnorel.lemon.R;

import java.io.File;
import java.util.List;

import jiguang.chat.entity.GroupListBean;
import jiguang.chat.pickerimage.utils.PathUtils;

/**
 * The groups: picture and name.
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupListBean.DataBean, BaseViewHolder> {

    public GroupListAdapter(int layoutResId, List<GroupListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupListBean.DataBean item) {
        helper.setText(R.id.tv_name, item.name);
        // remark2 holds the picture in both cases: a file path when isLocalPath is set, otherwise
        // a path that PathUtils formats into a URL.
        Object picture = item.isLocalPath ? new File(item.remark2) : PathUtils.formatUrl(item.remark2);
        Glide.with(mContext).load(picture)
                .apply(GlideUtils.roundedOptions(mContext, R.drawable.default_head, 90f))
                .into((ImageView) helper.getView(R.id.iv_avatar));
    }
}
