/*
 * Implements all three ViewPager page-change callbacks as empty methods, so it reacts to no page
 * events; a subclass can override only the ones it needs.
 */
package jiguang.chat.adapter.viewholder;

import android.support.v4.view.ViewPager;

public class ViewPagerListening implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
