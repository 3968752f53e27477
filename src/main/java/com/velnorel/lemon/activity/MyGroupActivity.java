/*
 * Shows a "my groups" screen with a search field, tabs, a pager and a header button that opens a
 * popup menu. onGroupListResult resets the cached group lists, the id map and pageIndex when a
 * successful reply with data arrives. While started, the activity is registered on EventBus, and
 * an event of type createGroupConversation triggers a new list request through groupListPresenter
 * when one is set. The search field hides the keyboard on its editor action, and text changes are
 * accepted without filtering.
 */
package com.velnorel.lemon.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.im.android.api.model.GroupInfo;

import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.UserInfoSaver;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.entity.Event;
import jiguang.chat.entity.ImGroupListBean;
import jiguang.chat.presenter.MyGroupPresenter;
import jiguang.chat.view.ConversationPopWindow;
import jiguang.chat.view.CusSearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupActivity extends BaseActivity implements MyGroupPresenter.Callback
        , CusSearchView.OnQueryTextListener, CusSearchView.SetOnEditorActionListener {

    private String tag = this.getClass().getSimpleName();

    private Unbinder unbinder;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;

    @BindView(R.id.search_view)
    CusSearchView searchView;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_group)
    ViewPager vpGroup;

    // presenter.
    private MyGroupPresenter groupListPresenter;

    private List<GroupInfo> groupInfos = new ArrayList<>();
    private List<GroupInfo> filteredGroups = new ArrayList<>();
    private List<Long> groupIds = new ArrayList<>();

    /**
     * 极光群id与群信息的映射
     */
    private Map<Long, ImGroupListBean.DataBean> groupDataMap = new HashMap<>();

    /**
     * Reset to 0 by each successful list reply that carries data.
     */
    private int pageIndex;

    private ConversationPopWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_my_group_list);
        this.unbinder = ButterKnife.bind(this);
        initHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check keeps repeated onStart calls from registering twice, since unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(MyGroupActivity.this)) {
            EventBus.getDefault().register(MyGroupActivity.this);
        }
    }

    /**
     * 初始化Header
     */
    private void initHeader() {
        headerView.setText(R.id.header_title, "我的群组")
                .setVisible(R.id.header_right_btn, View.VISIBLE)
                .setImageResource(R.id.header_right_btn, R.drawable.msg_titlebar_right_btn)
                .setOnClickListener(R.id.header_right_btn, v -> {
                    // The popup is made on the first tap and reused afterwards; a tap while it is
                    // still showing does nothing.
                    if (popWindow == null) {
                        // Its width comes from the m112dp dimension and its height wraps the
                        // content.
                        popWindow = new ConversationPopWindow(this.getResources().getDimensionPixelSize(R.dimen.m112dp), WindowManager.LayoutParams.WRAP_CONTENT, this);
                    } else if (popWindow.isShowing()) {
                        return;
                    }
                    popWindow.showPop(headerView.getRightBtn());
                })
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        searchView.setHint("请输入群组名称");
        searchView.setOnQueryTextListener(this);
        searchView.setSetOnEditorActionListener(this);
    }

    public EditText getSearchEditText() {
        return searchView.getEtSearch();
    }

    /**
     * presenter.
     */
    @Override
    public void onGroupListResult(ImGroupListBean result, int errCode) {
        // A null or failed reply, or one without data, leaves the current collections and
        // pageIndex untouched.
        if (null != result && result.sign) {
            if (null == result.data) {
                return;
            }

            // All three collections are cleared together, so none of them keeps groups from an
            // earlier reply.
            groupDataMap.clear();
            groupInfos.clear();
            filteredGroups.clear();

            this.pageIndex = 0;
        }
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true reports the change as handled, but the text does not filter anything
        // here.
        return true;
    }

    @Override
    public void setOnEditorActionListener(View v) {
        // Only hides the soft keyboard for the search field; no search is run.
        UserInfoSaver.hideSoftInput(this, getSearchEditText());
    }

    /**
     * With sticky set, registering in onStart also delivers the most recent sticky Event, if one
     * was posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Event event) {
        // Only createGroupConversation is handled; every other type is ignored.
        switch (event.getType()) {
            case createGroupConversation:
                // the presenter is not created in this screen, so it may still be unset
                if (groupListPresenter != null) {
                    groupListPresenter.request();
                }
                break;
        }
    }
}
