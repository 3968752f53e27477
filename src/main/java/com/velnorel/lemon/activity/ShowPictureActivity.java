/*
 * Shows a swipeable, full-screen set of pictures, one ShowPictureFragment per URL, starting at a
 * chosen index with an "n/total" counter. start packs the URL list and the index into the intent.
 * onCreate reads them back, builds the fragments, hands them to a MyPagerAdapter and keeps the
 * counter in step with the selected page. Closing plays the head_out exit animation.
 */
package com.velnorel.lemon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.MyPagerAdapter;
import com.velnorel.lemon.fragment.ShowPictureFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示原图
 */
@ContentView(R.layout.activity_show_picture)
public class ShowPictureActivity extends BaseActivity{

    @ViewInject(R.id.show_pic_viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.show_picture_txtview)
    private TextView pageIndicator;

    /*fragment容器*/
    private List<Fragment> fragments;

    /**
     * 启动ShowPictureActivity
     *
     * @param pictures 图片集合
     * @param position 当前位置的图片
     */
    public static void start(Context context, ArrayList<String> pictures, int position) {
        Intent intent = new Intent(context, ShowPictureActivity.class);
        // The keys "picture_url" and "picture_position" must match what onCreate reads back.
        intent.putExtra("picture_url", pictures);
        intent.putExtra("picture_position", position);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero means no animation for the screen that returns underneath, while R.anim.head_out
        // plays for this one as it leaves.
        overridePendingTransition(0, R.anim.head_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(activity);

        fragments = new ArrayList<>();
        final ArrayList<String> pictures = getIntent().getStringArrayListExtra("picture_url");
        final int position = getIntent().getIntExtra("picture_position", 0);

        // A missing picture list makes pictures null and this loop throw. Each fragment gets its
        // own URL, while "pic_position" holds the same starting index for all of them.
        for (int i = 0; i < pictures.size(); i++) {

            Bundle bundle = new Bundle();
            bundle.putString("pic_url", pictures.get(i));
            bundle.putInt("pic_position", position);
            ShowPictureFragment pictureFragment = new ShowPictureFragment();
            pictureFragment.setArguments(bundle);
            fragments.add(pictureFragment);
        }
        // The counter is one-based: starting at index 0 of 5 pictures, it reads "1/5".
        pageIndicator.setText((position + 1) + "/" + pictures.size());
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // This is set after the adapter so the index refers to existing pages. ViewPager clamps an
        // index past the end to the last page.
        viewPager.setCurrentItem(position);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This position parameter shadows the launch index and is the newly selected page;
                // moving to index 2 of 5 shows "3/5".
                pageIndicator.setText((position + 1) + "/" + pictures.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
