/*
 * Main screen with a three-tab bottom bar that switches between an affairs page, an application
 * page and a personal page, each kept as a hidden or shown fragment in one container. onCreate
 * builds the bar first, then restores or creates the fragments and shows tab 1, checks the
 * phone-state permission and registers for EventBus events. The fragment fields are filled by lazy
 * creation in displayTargetFragment, by tag lookups in restoreState and by onAttachFragment.
 * switchTab uses those fields to hide every existing page and show or add the chosen one in a
 * single transaction. Back must be pressed twice within two seconds to leave the app.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.velnorel.lemon.R;
import com.velnorel.lemon.appconstant.MyApplication;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.fragment.ApplicationFragment;
import com.velnorel.lemon.fragment.NewAffairFragment;
import com.velnorel.lemon.fragment.NewAffiarPageFragment;
import com.velnorel.lemon.fragment.NewPersonalFragment;
import com.velnorel.lemon.push.PushHelper;
import com.velnorel.lemon.utils.ActivityUtils;
import com.velnorel.lemon.utils.PermissionDialogHelper;
import com.velnorel.lemon.utils.UserInfoManager;
import com.galtalin.baselib.AppManager;
import com.galtalin.baselib.bean.MenuItem;
import com.galtalin.baselib.utils.StatusBarUtils;
import com.galtalin.baselib.views.bottombar.BottomBarItem;
import com.galtalin.baselib.views.bottombar.BottomBarLayout;
import com.vondear.rxtool.RxSPTool;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.model.MsgNumEvent;
import jiguang.chat.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.vondear.rxtool.view.RxToast;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    // ==================== 常量定义 ====================
    public static MainActivity instance;

    // Tab 标签数组
    private static final String[] tabTags = {"message", "contact", "affair", "application", "me"};

    // 退出时间常量
    private static final long EXIT_INTERVAL = 2000;

    // ==================== 组件 ====================
    public BottomBarLayout bottomBar;

    // ==================== 数据和状态 ====================
    private int currentTab = 1;  // 当前选中的 Tab
    /**
     * Starts at 0, so the first back press is always more than EXIT_INTERVAL (2000 ms) later and
     * only shows the toast.
     */
    private long lastBackPressTime = 0;  // 上次返回时间

    // ==================== Fragment 引用 ====================
    private NewAffiarPageFragment affairPageFragment;
    /**
     * Each page field holds at most one fragment of its type. Null means the page has not been
     * created or found yet.
     */
    private ApplicationFragment applicationFragment;
    private NewPersonalFragment personalFragment;

    // ==================== 其他 ====================
    private UserInfoBean userInfo;
    private String className = this.getClass().getSimpleName();

    // ==================== 生命周期方法 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initBottomBar looks up the bar view.
        setContentView(R.layout.activity_main);

        // 初始化
        StatusBarUtils.setStatusBar(this, false);
        initBottomBar();
        // Published for other code and used by exitOnBackPressed. onDestroy clears it only if no
        // newer instance has replaced it.
        instance = this;

        ActivityUtils.init(this);
        MyApplication.initX5();

        // onPerssionRequested reads userInfo, so it is set before the permission check below.
        userInfo = UserInfoBean.init(this);

        // 恢复状态
        restoreState(savedInstanceState);

        UserInfoManager.getInstance().setLogout(false);

        // 检查权限
        checkPhonePermission();

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // restoreState reads this key back but then resets currentTab to 1, so a recreated screen
        // always opens on the application tab.
        outState.putInt("PREV_SELINDEX", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer main screen may already have taken the field.
        if (instance == this) {
            instance = null;
        }

        // Removing the sticky MsgNumEvent keeps it from being delivered to subscribers that
        // register later.
        MsgNumEvent event = EventBus.getDefault().getStickyEvent(MsgNumEvent.class);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }

        EventBus.getDefault().unregister(this);
    }

    // ==================== 事件处理 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotifyRefreshEevent event) {
        // Delivered on the main thread, and ignored until the application page exists.
        if (applicationFragment != null) {
            applicationFragment.freshUI(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the personal page whenever it exists, whatever the request
        // code.
        if (personalFragment != null) {
            personalFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        // Captures pages as they attach, including ones the fragment manager restores. The null
        // checks keep only the first fragment of each type.
        if (personalFragment == null && fragment instanceof NewPersonalFragment) {
            personalFragment = (NewPersonalFragment) fragment;
        } else if (affairPageFragment == null && fragment instanceof NewAffiarPageFragment) {
            affairPageFragment = (NewAffiarPageFragment) fragment;
        } else if (applicationFragment == null && fragment instanceof ApplicationFragment) {
            applicationFragment = (ApplicationFragment) fragment;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced entirely by the double-press exit.
        exitOnBackPressed();
    }

    @Override
    public void onClick(View v) {
    }

    // ==================== 权限处理 ====================

    @Override
    protected void permissionHasNotObtained() {
        showImeiDialog();
    }

    @Override
    protected void onRejectPermission() {
        RxToast.warning("您拒绝了读取手机设备信息权限，可能导致无法接收事务推送！！");
    }

    @Override
    protected void onPerssionRequested() {
        PushHelper.login(MainActivity.this, userInfo.getImUserId());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results go to the personal page only while it is visible, not while it is
        // hidden behind another tab.
        if (personalFragment != null && personalFragment.isVisible()) {
            personalFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void setIsFullScreen() {
        setDarkTextColor(true);
    }

    // ==================== 私有方法 - 初始化 ====================

    /**
     * 初始化底部导航栏
     */
    private void initBottomBar() {
        int[] titles = {R.string.my_to_do, R.string.tab_application, R.string.tab_mine};
        int[] normalIcons = {R.drawable.to_do_normal_ico, R.drawable.application_normal_ico, R.drawable.mine_normal_ico};
        int[] selectedIcons = {R.drawable.to_do_select_ico, R.drawable.application_select_ico, R.drawable.mine_select_ico};

        // 设置颜色
        int normalTextColor = Color.parseColor("#999999");
        int selectTextColor = Color.parseColor("#0194FE");

        bottomBar = findViewById(R.id.bottom_bar_layout);

        // 构建 Tab 列表
        List<BottomBarItem> bottomBarItems = new ArrayList<>();
        // Bar positions 0, 1 and 2 match switchTab's indexes: affairs, application, personal.
        for (int i = 0; i < titles.length; i++) {
            BottomBarItem item = new BottomBarItem();
            item.setTitle(getString(titles[i]))
                    .setNormalIcon(normalIcons[i])
                    .setSelectedIcon(selectedIcons[i]);
            bottomBarItems.add(item);
        }

        // 设置底部栏
        bottomBar.setNormalTextColor(normalTextColor)
                .setSelectTextColor(selectTextColor)
                .setTabList(bottomBarItems, 1);

        // 设置点击监听
        bottomBar.setOnItemClickListener(position -> {
            // Tapping the tab already shown does nothing, so no empty transaction is committed.
            if (currentTab != position) {
                currentTab = position;
                switchTab(currentTab);
            }
        });
    }

    /**
     * 恢复 Activity 状态
     */
    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("PREV_SELINDEX", currentTab);

            // After recreation, pages are found by the tags displayTargetFragment gave them:
            // tabTags[0] for affairs, [1] for application and [2] for personal. The last two
            // entries of tabTags are not used here.
            affairPageFragment = (NewAffiarPageFragment) getSupportFragmentManager()
                    .findFragmentByTag(tabTags[0]);
            applicationFragment = (ApplicationFragment) getSupportFragmentManager()
                    .findFragmentByTag(tabTags[1]);
            personalFragment = (NewPersonalFragment) getSupportFragmentManager()
                    .findFragmentByTag(tabTags[2]);
        }

        // 切换到默认 Tab（应用）
        currentTab = 1;
        // showTab keeps the bar's highlight in step with the page just shown. bottomBar must
        // already exist, which is why initBottomBar runs first.
        switchTab(currentTab);
        bottomBar.showTab(currentTab);
    }

    // ==================== 私有方法 - Tab 切换 ====================

    /**
     * 切换 Tab
     */
    public void switchTab(int tabIndex) {
        currentTab = tabIndex;
        FragmentManager fm = getSupportFragmentManager();
        // Example: going from tab 1 to a tab 2 that was never opened, the transaction hides the
        // application page and adds a new personal page tagged tabTags[2].
        FragmentTransaction ft = fm.beginTransaction();

        // 隐藏所有 Fragment
        hideAllFragments(ft);

        // 显示目标 Fragment
        displayTargetFragment(ft, tabIndex);

        // commit() throws if the activity's state has already been saved. The change is applied
        // asynchronously, not before switchTab returns.
        ft.commit();
    }

    /**
     * 隐藏所有 Fragment
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (applicationFragment != null) {
            ft.hide(applicationFragment);
        }
        if (affairPageFragment != null) {
            ft.hide(affairPageFragment);
        }
        if (personalFragment != null) {
            ft.hide(personalFragment);
        }
    }

    /**
     * 显示目标 Fragment
     */
    private void displayTargetFragment(FragmentTransaction ft, int tabIndex) {
        // Pages are created on their first visit and only shown after that, so each keeps its
        // state across switches. An index other than 0 to 2 leaves every page hidden.
        switch (tabIndex) {
            case 0:  // 事务页
                if (affairPageFragment == null) {
                    affairPageFragment = NewAffiarPageFragment.newInstance(1);
                    ft.add(R.id.main_container_fragment, affairPageFragment, tabTags[tabIndex]);
                } else {
                    ft.show(affairPageFragment);
                }
                break;

            case 1:  // 应用页
                if (applicationFragment == null) {
                    applicationFragment = new ApplicationFragment();
                    ft.add(R.id.main_container_fragment, applicationFragment, tabTags[tabIndex]);
                } else {
                    ft.show(applicationFragment);
                }
                break;

            case 2:  // 我的页
                if (personalFragment == null) {
                    personalFragment = new NewPersonalFragment();
                    ft.add(R.id.main_container_fragment, personalFragment, tabTags[tabIndex]);
                } else {
                    ft.show(personalFragment);
                }
                break;
        }
    }

    // ==================== 私有方法 - 工具方法 ====================

    /**
     * 检查电话权限
     */
    private void checkPhonePermission() {
        String[] permissions;

        // A stored flag decides the path. When it is set, requests are limited to one every 2 × 24
        // × 60 × 60 × 1000 = 172,800,000 ms (two days), timed under the permission name plus
        // "account". When it is unset, the request is made every time and no time is stored.
        if (RxSPTool.getBoolean(this, Manifest.permission.READ_PHONE_STATE)) {
            long lastTime = RxSPTool.getLong(
                    this,
                    Manifest.permission.READ_PHONE_STATE + "account"
            );
            long nowTime = System.currentTimeMillis();

            // Example: a stored time 36 hours old gives 129,600,000 ms, which is under the limit,
            // so the method returns without asking.
            if (nowTime - lastTime < 2 * 24 * 60 * 60 * 1000) {
                return;
            }

            // The new time is recorded before asking, so any check within the next two days
            // returns early, whatever the user answers.
            RxSPTool.putLong(
                    this,
                    Manifest.permission.READ_PHONE_STATE + "account",
                    nowTime
            );
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        } else {
            permissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        }

        judePermission(permissions);
    }

    /**
     * 显示 IMEI 权限说明对话框
     */
    private void showImeiDialog() {
        // Builds the explanation dialog from the title, description and icon resources and shows
        // it for PHONE_PERMISSION.
        MenuItem dialogInfo = new MenuItem(
                getString(R.string.imei_disk),
                getString(R.string.imei_des),
                R.drawable.disk_ico
        );
        PermissionDialogHelper.show(this, dialogInfo, PermissionUtils.PHONE_PERMISSION);
    }

    /**
     * 处理返回键退出逻辑
     */
    private void exitOnBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10,000 and 11,500 ms are 1,500 ms apart, within EXIT_INTERVAL, so
        // the second press exits. A press at 13,000 ms after one at 10,000 ms only shows the toast
        // again and restarts the window.
        if (currentTime - lastBackPressTime > EXIT_INTERVAL) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
        } else {
            AppManager.getInstance().exitApp((Context) instance);
        }
    }
}
