/*
 * Binds each LikedUser's userName and time into the row; the head and userId are not shown by this
 * adapter.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.LikedBean;

/**
 * Who liked a post, and when.
 */
public class LikedUserAdapter extends BaseQuickAdapter<LikedBean.LikedUser, BaseViewHolder> {

    /**
     * The layout passed in needs tv_liked_name and tv_liked_time.
     */
    public LikedUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikedBean.LikedUser item) {
        helper.setText(R.id.tv_liked_name, item.userName);
        helper.setText(R.id.tv_liked_time, item.time);
    }
}
