/*
 * MyPagerAdapter supplies the pages from the fragment list; this adds only the tab titles, looked
 * up at the same position.
 */
package jiguang.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.velnorel.lemon.adapter.MyPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles.
 */
public class CommonFragmentAdapter extends MyPagerAdapter {
    private final String[] titles;

    public CommonFragmentAdapter(FragmentManager manager, List<Fragment> fragments, String[] titles) {
        super(manager, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the array's end throws ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}
