/*
 * Hosts a contact picker in a pager whose single page is AllSubjectFragment. Pages report picks
 * through updateSelection and their position through updateTopLables. Picks are kept as a
 * duplicate-free list of user ids and counted in the footer. Confirming returns that list as
 * arguments_one with RESULT_OK. Back presses from the header or the system first go to the current
 * page.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.bean.LablePersonCommonBean;
import com.velnorel.lemon.fragment.AllSubjectFragment;
import com.velnorel.lemon.fragment.LableBaseFragment;
import com.velnorel.lemon.widget.ScrollTabViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Picks contacts by course and grade; the header shows where the picker is, and confirming
 * returns the chosen user ids as extra "arguments_one".
 */
public class LabelSelectContactsActivity extends BaseActivity {
    HeaderView headerView;
    RadioButton rg_left;
    RadioButton rg_center;
    RadioButton rg_right;
    RadioGroup mGroupContainer;
    ScrollTabViewPager viewPager;
    TextView selected_num;
    TextView selected_confirm;
    /**
     * These are the ids returned on confirm, in the order they were first picked.
     */
    private final ArrayList<String> selectedIds = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>(Arrays.asList(new AllSubjectFragment()));
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_select_contacts);
        unbinder = ButterKnife.bind(this);
        headerView.setOnClickListener(R.id.header_left_btn, v -> onBackPressed());
        rg_center.setVisibility(View.GONE);
        rg_right.setVisibility(View.GONE);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), pages));
        // With only one page, any radio change returns the pager to page 0.
        mGroupContainer.setOnCheckedChangeListener((group, checkedId) -> viewPager.setCurrentItem(0));
        selected_confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("arguments_one", selectedIds));
            finish();
        });
        // Runs once at start so the footer shows zero before any pick.
        updateCount();
    }

    @Override
    protected void onDestroy() {
        // The binding made in onCreate is released before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }

    /** Shows the picker's path, such as "任课科目 > 语文 > 一年级". */
    public void updateTopLables(List<String> labels, int index) {
        // For example, the labels [任课科目, 语文] become "任课科目 > 语文".
        headerView.setText(R.id.header_title, TextUtils.join(" > ", labels));
    }

    public void updateSelection(boolean selected, LablePersonCommonBean.DataBean item) {
        // Selecting an id already present changes nothing, and deselecting a missing id leaves the
        // list as it was. For example, pick A, pick A again, then drop A leaves a count of 0.
        if (selected && !selectedIds.contains(item.userId)) {
            selectedIds.add(item.userId);
        } else if (!selected) {
            selectedIds.remove(item.userId);
        }
        updateCount();
    }

    private void updateCount() {
        selected_num.setText("已选择: " + selectedIds.size() + "人");
    }

    @Override
    public void onBackPressed() {
        Fragment page = pages.get(viewPager.getCurrentItem());
        // goBack returning true means the page stepped back itself; otherwise, or for a page of
        // another type, the activity handles back as usual.
        if (!(page instanceof LableBaseFragment) || !((LableBaseFragment) page).goBack()) {
            super.onBackPressed();
        }
    }
}
