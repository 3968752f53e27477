/*
 * One adapter serves one punch-state list. The stateType given to the constructor decides whether
 * rows show the remind button. setDay sets the date text shared by all rows.
 */
package jiguang.chat.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import jiguang.chat.R;
import jiguang.chat.entity.PunchResultBean;

/**
 * The members in one punch state on one day. Only members who have not punched
 * (STATE_NOT_PUNCHED) can be reminded.
 */
public class PunchStateAdapter extends BaseQuickAdapter<PunchResultBean.UserPunchBean.UserListBean, BaseViewHolder> {
    public static final int STATE_PUNCHED = 0;
    public static final int STATE_NOT_PUNCHED = 1;
    /**
     * Fixed at construction. Any value other than STATE_NOT_PUNCHED, not just STATE_PUNCHED, hides
     * the remind button.
     */
    private final int stateType;
    /**
     * Shared by every row. Rows already bound keep the old day until the adapter is notified after
     * setDay.
     */
    private String day;

    public PunchStateAdapter(int layoutResId, int stateType) {
        super(layoutResId);
        this.stateType = stateType;
    }

    public void setDay(String day) {
        this.day = day;
    }

    @Override
    protected void convert(BaseViewHolder helper, PunchResultBean.UserPunchBean.UserListBean item) {
        helper.setText(R.id.tv_member_name, item.userName);
        helper.setText(R.id.tv_punch_day, day);
        helper.getView(R.id.tv_remind).setVisibility(stateType == STATE_NOT_PUNCHED ? View.VISIBLE : View.GONE);
        // Both ids are registered on every row. Where tv_remind is GONE it cannot be tapped, so
        // only send_msg reports.
        helper.addOnClickListener(R.id.send_msg).addOnClickListener(R.id.tv_remind);
    }
}
