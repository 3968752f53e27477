/*
 * convert shows each user's place, name and punch count. The place is computed from the row's
 * position, not taken from the data.
 */
package jiguang.chat.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.PunchRankingBean;

/**
 * The punch ranking: place, name, and the days punched.
 */
public class PunchRankingAdapter extends BaseQuickAdapter<PunchRankingBean.PunchUserDetails, BaseViewHolder> {

    public PunchRankingAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchRankingBean.PunchUserDetails item) {
        // The place is the adapter position plus one, so the first row shows 1. The order of the
        // list given to the adapter is the ranking.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_rank_name, item.userName);
        // punchCount is filled into the punch_days string as its format argument.
        helper.setText(R.id.tv_rank_count, mContext.getString(R.string.punch_days, item.punchCount));
    }
}
