/*
 * Affairs screen with a header search button and a tab strip over a swipeable pager. updateView
 * builds one NewAffiarPageFragment per MyPagerAdapter title, attaches a fresh adapter and gives
 * each tab a custom view, which tab selection then restyles. A sticky AffairFresh event from
 * EventBus rebuilds the pages. The fragment registers in onStart and, in onStop, drops any pending
 * sticky event and unregisters, so an event posted while stopped is applied on the next start.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SearchAffairActivity;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.widget.ViewPagerSlide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.model.MessageEvents;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAffairFragment extends Fragment {
    @ViewInject(R.id.header_view)
    WhiteHeaderView headerView;

    @ViewInject(R.id.tab_layout)
    TabLayout tabLayout;

    @ViewInject(R.id.affair_viewpager)
    ViewPagerSlide affairViewpager;

    /**
     * Reused across rebuilds; initFragment clears it first.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Replaced on every rebuild and null until the first updateView.
     */
    private MyPagerAdapter pagerAdapter;
    private String TAG = getClass().getSimpleName();

    public NewAffairFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_new_affair, container, false);
        ViewUtils.inject(this, inflate);
        initView();
        return inflate;
    }

    /**
     * For n titles, creates pages with indexes 0 to n-1; clearing first keeps a rebuild from
     * doubling the list.
     */
    private void initFragment() {
        fragmentList.clear();
        for (int i = 0; i < MyPagerAdapter.TITLES.length; i++) {
            NewAffiarPageFragment instansce = NewAffiarPageFragment.newInstance(i);
            fragmentList.add(instansce);
        }
    }

    private void initView() {
        headerView.setVisible(R.id.header_left_btn, View.INVISIBLE)
                .setVisible(R.id.header_right_btn, View.VISIBLE)
                .setImageResource(R.id.header_right_btn, R.drawable.search_black)
                .setOnClickListener(R.id.header_right_btn, v -> {
                    Intent intent = new Intent(getActivity(), SearchAffairActivity.class);
                    if (pagerAdapter != null) {
                        // The search screen receives the opposite of the current page index: page
                        // 0 passes 1, and any other page passes 0.
                        int i = pagerAdapter.getCurrentPosition() == 0 ? 1 : 0;
                        intent.putExtra("arguments_one", i);
                    }
                    startActivity(intent);
                }).setText(R.id.header_title, R.string.tab_affair);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTab(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Log.e(TAG, "onTabUnselected: " + tab.getPosition());
                updateTab(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        updateView();
        // Keeps one page on each side of the current one alive.
        affairViewpager.setOffscreenPageLimit(1);
    }

    /**
     * Position 0 gets the left-rounded shape and any other position the right-rounded one.
     * Selected tabs are filled blue with white text, and unselected ones are outlined with grey
     * text. Tabs without a custom view are skipped.
     */
    private void updateTab(TabLayout.Tab tab, boolean select) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView text = customView.findViewById(R.id.tv_title);
            int position = tab.getPosition();
            int textColor;
            if (select) {
                text.setBackgroundResource(position == 0 ? R.drawable.corner_bg_blue_left_10 : R.drawable.corner_bg_blue_right_10);
                textColor = Color.WHITE;
            } else {
                int stoke = position == 0 ? R.drawable.corner_bg_whtie_stoke_left_10 : R.drawable.corner_bg_whtie_stoke_right_10;
                text.setBackgroundResource(stoke);
                textColor = getResources().getColor(R.color.color_grey_999999);
            }
            text.setTextColor(textColor);
        }
    }

    private void updateView() {
        initFragment();
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, getActivity());
        // Linking the TabLayout before the adapter is set lets it build its tabs from that
        // adapter, so the loop below finds them.
        tabLayout.setupWithViewPager(affairViewpager);
        affairViewpager.setAdapter(pagerAdapter);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                // Custom views replace the default tab content and take their first look from
                // getTabView, since updateTab runs only on selection changes.
                View tabView = pagerAdapter.getTabView(i);
                tab.setCustomView(tabView);
            }
        }
    }

    /**
     * Sticky, so an event posted before registration is delivered when onStart registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MessageEvents.AffairFresh event) {
        //收到刷新事件，重新创建adapter并刷新数据
        pagerAdapter = null;
        updateView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the sticky event keeps a refresh that was already handled from being replayed
        // on the next start.
        MessageEvents.AffairFresh stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvents.AffairFresh.class);
        if (stickyEvent != null) {
            // 移除粘性事件
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        // Unregistering here pairs with the check in onStart, which keeps the fragment from
        // registering twice.
        EventBus.getDefault().unregister(this);
    }
}
