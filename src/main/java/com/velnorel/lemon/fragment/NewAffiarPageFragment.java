/*
 * Hosts the all, unread and read tabs of one affair column, each a NewAffiarChlidPageFragment, in
 * a ViewPager under a SmartTabLayout. The delete, cancel and option buttons move one shared
 * OperatingAffairBean through its modes and post it on AffairEventCenter, where only the child for
 * the visible tab acts on it. notifyButtonChanged swaps the buttons between the browse and delete
 * toolbars. A RemoveEvent or a true Boolean on EventBus, a tab change or cancel puts everything
 * back to the initial mode.
 */
package com.velnorel.lemon.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.SearchAffairActivity;
import com.velnorel.lemon.bean.RemoveEvent;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.LinkedList;
import java.util.List;

import jiguang.chat.activity.fragment.FragmentBaseV4Loading;
import jiguang.chat.adapter.CommonFragmentAdapter;
import jiguang.chat.adapter.viewholder.ViewPagerListening;
import jiguang.chat.event.AffairEventCenter;
import jiguang.chat.entity.OperatingAffairBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 ——事务 栏目
 */
public class NewAffiarPageFragment extends FragmentBaseV4Loading {
	@BindView(R.id.tab_layout)
	SmartTabLayout tabLayout;
	@BindView(R.id.vp)
	ViewPager vp;
	private int type;
	private OperatingAffairBean bean;
	private String TAG = getClass().getSimpleName();
	/**
	 * Modes move INIT_MODE → DELETE_MODE on the first tap and DELETE_MODE → EXCUTE_DEL_MODE on the
	 * second. Further taps stay in EXCUTE_DEL_MODE and repost it, and cancel or a reset returns to
	 * INIT_MODE.
	 */
	public static final int DELETE_MODE = 0;//删除模式
	public static final int EXCUTE_DEL_MODE = 1; //执行删除
	public static final int CANCEL_MODE = 2;//取消模式
	public static final int INIT_MODE = -1;//初始模式
	@BindView(R.id.opt_button)
	ImageView optButton;
	@BindView(R.id.tv_delete)
	TextView tvDelete;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.search_bar)
	ImageView searchBar;

	/**
	 * 返回一个新的Fragment对象
	 *
	 * @param value 值
	 */
	public static NewAffiarPageFragment newInstance(int value) {
		Bundle args = new Bundle();
		NewAffiarPageFragment fragment = new NewAffiarPageFragment();
		args.putInt("TYPE", value);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int generateContentViewID() {
		return R.layout.fragment_new_affair_page;
	}

	@Override
	public void getBundle() {
		type = getArguments().getInt("TYPE");
	}

	@Override
	protected void init() {
		if(isLoaded()){
			return;
		}
		// Set first, so a later call keeps the existing children and the same bean.
		setLoaded(true);
		final String[] mTitles = {"全部", "未读", "已读"};
		final List<Fragment> fragments = new LinkedList<>();
		bean = new OperatingAffairBean();
		for (int i = 0; i < mTitles.length; i++) {
			// Tab i gets page type i-1, giving all -1, unread 0 and read 1. cancelDelete and opt
			// derive bean.type from the current item the same way.
			fragments.add(NewAffiarChlidPageFragment.newInstance(type,i-1));
		}
		final CommonFragmentAdapter fragmentAdapter = new CommonFragmentAdapter(getChildFragmentManager(), fragments, mTitles);
		vp.setAdapter(fragmentAdapter);
		// With the limit equal to the tab count, the pager keeps all three children alive.
		vp.setOffscreenPageLimit(mTitles.length);
		tabLayout.setViewPager(vp);
		vp.addOnPageChangeListener(new ViewPagerListening() {
			@Override
			public void onPageSelected(int position) {
				tabAppearanceChange(position, R.color.main_color);
				// Switching tabs abandons any selection in progress.
				cancelDelete();
			}
		});
		tabAppearanceChange(0, R.color.main_color);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void loadData() {
	}

	private int lastSelectPosition = 0;

	private void tabAppearanceChange(int newPosition, int colorId) {
		// Greys the previously coloured tab, colours the new one and remembers it for the next
		// change.
		TextView lastTab = (TextView) tabLayout.getTabAt(lastSelectPosition);
		lastTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_grey_999999));
		TextView currentTab = (TextView) tabLayout.getTabAt(newPosition);
		currentTab.setTextColor(ContextCompat.getColor(getActivity(), colorId));
		lastSelectPosition = newPosition;
	}

	@OnClick(R.id.tv_cancel)
	public void onCancleViewClicked() {
		cancelDelete();

	}

	private void cancelDelete() {
		bean.operateType = CANCEL_MODE;
		// CANCEL_MODE is posted to the visible child before the local mode is reset to INIT_MODE.
		bean.type = (vp.getCurrentItem() - 1);
		bean.msgType = type;
		AffairEventCenter.getInstance().post(bean);
		initSelectMode();
	}

	@OnClick(R.id.tv_delete)
	public void onViewClicked() {
		opt();
	}

	//删除按钮事件
	private void opt() {
		// bean is created in init, so these clicks assume init has already run.
		if (bean.operateType == INIT_MODE) {
			bean.operateType = DELETE_MODE;
		}else if(bean.operateType == DELETE_MODE){
			//删除
			bean.operateType = EXCUTE_DEL_MODE;
		}
		bean.type = (vp.getCurrentItem() - 1);
		bean.msgType = type;
		// The buttons are updated before the post, so they already show the new mode when the
		// child reacts.
		notifyButtonChanged();
		AffairEventCenter.getInstance().post(bean);
	}
	/*
	 * 类删除事件重置
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Boolean eventBean) {
		// Only true resets; false is ignored.
		if(eventBean){
			initSelectMode();
		}
	}
	/*
	* 删除之后重置
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(RemoveEvent eventBean) {
		// Sent after a batch delete succeeds, so the toolbar returns to browse mode.
		initSelectMode();
	}

	//恢复按钮
	private void initSelectMode() {
		bean.operateType = INIT_MODE;
		notifyButtonChanged();
	}

	private void notifyButtonChanged() {
		// While detached, the mode still changes but the views are left alone.
		if (getActivity() == null) {
			return;
		}
		final boolean isInit = bean.operateType == INIT_MODE;
		tvDelete.setVisibility(isInit ? View.GONE : View.VISIBLE);
		optButton.setVisibility(isInit ? View.VISIBLE : View.GONE);
		searchBar.setVisibility(isInit ? View.VISIBLE : View.GONE);
		tvCancel.setVisibility(isInit ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@OnClick(R.id.search_bar)
	public void onSearchViewClicked() {
		final Intent intent = new Intent(getActivity(), SearchAffairActivity.class);
		// Opens the affair search screen with 1 in "arguments_one".
		intent.putExtra("arguments_one",1);
		startActivity(intent);
	}

	@OnClick(R.id.opt_button)
	public void onOptViewClicked() {
		opt();
	}
}
