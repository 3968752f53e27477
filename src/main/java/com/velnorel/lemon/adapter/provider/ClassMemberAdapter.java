/*
 * Binds one class-member row for view type 0 of a multi-type list: the name, the roles, a rounded
 * avatar, two child click targets and whether the row may be swiped. convert casts each item, so
 * items routed to this provider must be ClassMember objects.
 */
package com.velnorel.lemon.adapter.provider;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import jiguang.chat.pickerimage.utils.PathUtils;
import com.velnorel.lemon.widget.SwipeMenuLayout;
import com.galtalin.baselib.utils.GlideUtils;

import jiguang.chat.entity.ClassMemberBean;
import jiguang.chat.utils.ChatUtils;

public class ClassMemberAdapter extends BaseItemProvider {

    // 是否允许侧滑
    private final boolean swipeEnabled;

    public ClassMemberAdapter(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void convertMember(BaseViewHolder helper, ClassMemberBean.ClassMember item, int position) {
        helper.setText(R.id.tv_title, item.uname);
        helper.setText(R.id.tv_sub_title, item.roles);

        // 更新图片
        int selectedRoleImg = UserInfoBean.getSelectedRoleImg(ChatUtils.getRoleId(item.userid));
        Glide.with(mContext)
                .load(PathUtils.formatUrl(PathUtils.formatUrl(item.head)))
                .apply(GlideUtils.placeholderOptions(selectedRoleImg, selectedRoleImg))
                .apply(GlideUtils.roundedOptions(mContext, selectedRoleImg, 90f))
                .into((ImageView) helper.getView(R.id.iv_header));

        // 更新侧滑菜单
        helper.addOnClickListener(R.id.btn_delete);

        // 更新内容布局
        helper.addOnClickListener(R.id.llContent);

        // 设置是否可以侧滑
        SwipeMenuLayout swipeLayout = helper.getView(R.id.swipeLayout);
        // Swiping is set on every bind because row views are reused between members.
        swipeLayout.setSwipeEnable(swipeEnabled);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        convertMember(helper, (ClassMemberBean.ClassMember) item, position);
    }

    @Override
    public int layout() {
        return R.layout.layout_member_item;
    }

    @Override
    public int viewType() {
        return 0;
    }
}
