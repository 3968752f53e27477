/*
 * Builds a horizontal bottom tab bar. setTabList inflates one weighted child per BottomBarItem and
 * gives each child its list index as its view id. A click goes to onClick, which passes that index
 * to the listener and then calls showTab. showTab resets every child through clearStatus before it
 * applies the selected colour and icon. Child views and tabList are matched by index throughout.
 */
package com.galtalin.baselib.views.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalin.baselib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部tab常用布局
 */

public class BottomBarLayout extends LinearLayout implements View.OnClickListener{

    /**
     * Both colours stay 0 until set and are only read while tabs are built or re-highlighted, so
     * set them before setTabList for the first render to use them.
     */
    private int selectTextColor;
    private int normalTextColor;

    private List<BottomBarItem> tabList = new ArrayList<>();

    public BottomBarLayout(Context context) {
        super(context);
        init(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    public BottomBarLayout setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        return this;
    }

    public BottomBarLayout setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    /*******
     * 初始化操作
     * @param tabList tab数据
     * @param showIndex 默认选中的位置
     * @return 当前布局
     */
    public BottomBarLayout setTabList(List<BottomBarItem> tabList, int showIndex) {
        // A null or empty list leaves the current tabs and tabList as they were.
        if(tabList == null || tabList.size() == 0) {
            return this;
        }
        // 默认展示第一个
        if(showIndex < 0 || showIndex >= tabList.size()) {
            // For example, showIndex 5 with three tabs falls back to 0.
            showIndex = 0;
        }
        this.tabList = tabList;
        // A second call replaces the tabs of the first.
        removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            View tabItem = View.inflate(getContext(), R.layout.item_tab_layout, null);
            // Ids run 0 to n-1, and onClick relies on this to report the position.
            tabItem.setId(i);
            tabItem.setOnClickListener(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 on every tab splits the bar's spare width equally.
            params.weight = 1;
            params.gravity = Gravity.CENTER;

            TextView tvTitle = tabItem.findViewById(R.id.tv_title);
            ImageView ivIcon = tabItem.findViewById(R.id.iv_icon);
            TextView tvCount = tabItem.findViewById(R.id.tv_count);
            BottomBarItem item = this.tabList.get(i);
            tvTitle.setText(item.getTitle());
            tvTitle.setTextColor(normalTextColor);
            ivIcon.setImageResource(item.getIconRes());
            setNewCount(tvCount, item.getCount());
            addView(tabItem, params);
            // At this point only children 0 to i exist, so clearStatus resets just those; later
            // children are added already in the normal state.
            if(i == showIndex) {
                showTab(showIndex);
            }
        }
        return this;
    }

    public void showTab(int showIndex) {
        clearStatus();
        // getChildAt returns null outside 0 to childCount-1, so showIndex must name an existing
        // tab.
        View tabItem = getChildAt(showIndex);
        TextView tvTitle = tabItem.findViewById(R.id.tv_title);
        tvTitle.setTextColor(selectTextColor);
        ImageView ivIcon = tabItem.findViewById(R.id.iv_icon);
        BottomBarItem item = this.tabList.get(showIndex);
        ivIcon.setImageResource(item.getSelectedIconRes());
    }

    private void clearStatus(){
        for (int i = 0; i < getChildCount(); i++) {
            View tabItem = getChildAt(i);
            ImageView ivIcon = tabItem.findViewById(R.id.iv_icon);
            TextView tvTitle = tabItem.findViewById(R.id.tv_title);
            tvTitle.setTextColor(normalTextColor);
            ivIcon.setImageResource(this.tabList.get(i).getIconRes());
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing, and the tab is not even highlighted.
        if (mOnItemClickListener == null) return;
        mOnItemClickListener.onItemClick(v.getId());
        // The listener hears the position before the highlight moves.
        showTab(v.getId());
    }

    public void setNewCount(int position, int count) {
        // position must be an existing child index, as in showTab.
        TextView tvCount = getChildAt(position).findViewById(R.id.tv_count);
        setNewCount(tvCount, count);
    }

    private void setNewCount(TextView textView, int count) {
        // A negative count is treated as 0 and hides the badge; 150 shows "99+" and 42 shows "42".
        if (count < 0) {
            count = 0;
        }
        if (count == 0) {
            textView.setVisibility(GONE);
        } else if (count > 99) {
            textView.setVisibility(VISIBLE);
            textView.setText("99+");
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(String.format("%d", count));
        }
    }

    /**
     * 设置item点击的监听
     */
    private OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
