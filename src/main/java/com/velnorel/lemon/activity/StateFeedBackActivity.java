/*
 * Shows who has and has not confirmed, as two tabs over a ViewPager of StateFeedbackFragment
 * pages. readArguments takes a string, an array of two counts and a flag from the intent.
 * setupTabs builds the pages and labels the tabs with the counts. It loads a page's data each time
 * that page is selected, and loads the first page at once. The ButterKnife binding made in
 * onCreate is released in onDestroy.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.fragment.StateFeedbackFragment;
import com.galtalin.baselib.views.HeaderView;

import java.util.ArrayList;

public class StateFeedBackActivity extends BaseActivity {

    private Unbinder unbinder;

    @BindView(R.id.header_view)
    HeaderView headerView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.vp_state_feedback)
    ViewPager vpStateFeedback;

    private String argumentOne;

    /*已确认人数、未确认人数*/
    private String[] argumentTwo;

    private boolean argumentThree;

    private String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_feedback);
        // Binding needs the content view, so it follows setContentView. The returned Unbinder is
        // kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        readArguments();
        setupTabs();

    }

    private void readArguments() {

        argumentOne = getIntent().getStringExtra("arguments_one");
        argumentTwo = getIntent().getStringArrayExtra("arguments_two");
        argumentThree = getIntent().getBooleanExtra("arguments_three",false);

    }



    private void setupTabs() {

        headerView.setText(R.id.header_title, "确认情况反馈").setOnClickListener(R.id.header_left_btn, v -> finish());

        ArrayList<StateFeedbackFragment> fragments = new ArrayList<>();

        // The loop counts down, so page 0, under the confirmed tab, gets 1 and page 1, under the
        // unconfirmed tab, gets 0 as its second argument.
        for (int i = 2; i > 0; i--) {
            fragments.add(StateFeedbackFragment.newInstance(argumentOne, i - 1, argumentThree));

        }

        final MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        vpStateFeedback.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(vpStateFeedback);
        // setupWithViewPager creates its own tabs from the adapter. Removing them and adding two
        // labelled ones keeps the pager link, so the added tabs must stay in page order.
        tabLayout.removeAllTabs();

        // A non-null count array needs at least two entries, with the confirmed count first. With
        // no array, both labels show 0.
        tabLayout.addTab(tabLayout.newTab().setText("已确认（"+((argumentTwo == null)?"0":argumentTwo[0])+"人）"));
        tabLayout.addTab(tabLayout.newTab().setText("未确认（"+((argumentTwo == null)?"0":argumentTwo[1])+"人）"));
        vpStateFeedback.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {

                final StateFeedbackFragment fragment = fragments.get(position);
                // This runs on every selection, so going back to a page loads it again.
                fragment.loadDatas();

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

        // ViewPager does not report the initial page through onPageSelected, so page 0 is loaded
        // here.
        StateFeedbackFragment currentFragment = fragments.get(0);
        if (currentFragment != null) {
            currentFragment.loadDatas();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // After this the three view fields are null and must not be touched.
        unbinder.unbind();
    }
}
