/*
 * Supplies a ViewPager with fragments from a fixed list and remembers which page the pager last
 * made primary. When built with an activity, it can also inflate the affairs tabs, each titled
 * from TITLES by position, with tab 0 already in its selected look.
 */
package com.velnorel.lemon.adapter;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;

import java.util.List;

/**
 * Pages of fragments. For the affairs screen it also makes the tab views, one per TITLES entry,
 * the first one already in its selected look.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by tab position in getTabView, so a position past its two entries throws.
     */
    public static final String[] TITLES = {"通知", "待办"};
    private final List<? extends Fragment> fragments;
    private FragmentActivity activity;
    /**
     * Updated on each setPrimaryItem call, and 0 until the pager first sets one.
     */
    private int currentPosition;

    public MyPagerAdapter(FragmentManager manager, List<? extends Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    /**
     * Only this constructor sets activity, and getTabView needs it for LayoutInflater.from.
     */
    public MyPagerAdapter(FragmentManager manager, List<Fragment> fragments, FragmentActivity activity) {
        this(manager, fragments);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_affair_tab, null);
        TextView title = view.findViewById(R.id.tv_title);
        title.setText(TITLES[position]);
        // Only tab 0 gets the blue rounded background and white text; every other tab keeps the
        // layout's own look.
        if (position == 0) {
            title.setBackgroundResource(R.drawable.corner_bg_blue_left_10);
            title.setTextColor(Color.WHITE);
        }
        return view;
    }
}
