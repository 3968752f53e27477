/*
 * Shows a header with a back button, plus a tab strip over a pager that holds one FileTypeFragment
 * per file kind in TYPES. The tabs are labelled from TITLES.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galtalin.baselib.views.HeaderView;
import com.velnorel.lemon.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.FileTypeFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;

/**
 * Picks a file from the phone, by kind; the chosen file comes back as the result's extras
 * "arguments_one" (its Uri) and "arguments_two" (its path).
 */
public class AllFileActivity extends BaseActivity {
    /**
     * TYPES and TITLES are parallel arrays, passed side by side to the adapter. Keep their order
     * and length matched so each tab's label sits beside its kind.
     */
    private static final String[] TYPES = {"doc", "xls", "ppt", "pdf", "txt"};
    private static final String[] TITLES = {"文档", "表格", "演示", "PDF", "文本"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_file);
        ((HeaderView) findViewById(R.id.header_view)).setText(R.id.header_title, R.string.all_files)
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are created in TYPES order, and that order fixes the order of the tabs.
        for (String type : TYPES) {
            fragments.add(FileTypeFragment.newInstance(type));
        }
        ViewPager pager = findViewById(R.id.vp_files);
        pager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, TITLES));
        ((TabLayout) findViewById(R.id.tab_files)).setupWithViewPager(pager);
    }
}
