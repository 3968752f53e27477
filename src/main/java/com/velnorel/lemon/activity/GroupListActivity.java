/*
 * Shows the signed-in user's groups in a list and lets a teacher create a class group from the
 * header button. initData reads the user once and asks GroupListPresenter for the list, which
 * comes back through showGroupList, and tapping a row opens ClassDetailsActivity. The create
 * button starts a request whose CheckUserIdBean result either shows a dialog, shows a toast or
 * starts a class-group request. A successful reply parsed in getResult(String) reloads the list.
 * While started, the activity is registered on EventBus so an UpdateGroupHeader event can change
 * one row's picture, and that sticky event is cleared again on destroy.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GroupListAdapter;
import com.velnorel.lemon.bean.UpdateGroupHeader;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.GroupListPresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.galtalin.baselib.utils.JsonUtils;
import com.galtalin.baselib.views.HeaderView;

import java.util.List;

import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.entity.CheckUserIdBean;
import jiguang.chat.entity.GroupListBean;
import com.velnorel.lemon.bean.BaseResponse;
import jiguang.chat.presenter.CreateClassGroupPresenter;
import jiguang.chat.presenter.CreateWorkGroupPresenter;
import jiguang.chat.utils.ToastUtils;
import jiguang.chat.view.CannotCreateGroupDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class GroupListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener
        , GroupListPresenter.Callback, CreateWorkGroupPresenter.Callback, CreateClassGroupPresenter.Callback {
    private String tag = getClass().getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rcy_group_list)
    RecyclerView rcyGroupList;

    // presenter.
    private GroupListPresenter groupListPresenter;
    // adapter.
    private GroupListAdapter adapter;
    private CannotCreateGroupDialog cannotCreateDialog;
    private UserInfoBean userInfo;
    private CreateWorkGroupPresenter createGroupPresenter;
    private CreateClassGroupPresenter createClassGroupPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        this.unbinder = ButterKnife.bind(this);
        // initData must run before initHeader, because initHeader reads userInfo to decide whether
        // the create button is shown.
        initData();
        initHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, so showGroupList finds rcyGroupList null if a list reply
        // arrives after this point.
        unbinder.unbind();

        // Clearing the sticky UpdateGroupHeader here stops a later sticky subscriber from
        // receiving this stale update when it registers.
        UpdateGroupHeader updateGroupHeader = EventBus.getDefault().getStickyEvent(UpdateGroupHeader.class);
        if (updateGroupHeader != null) {
            EventBus.getDefault().removeStickyEvent(updateGroupHeader);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and the activity is unregistered only in
        // onDestroy, so this check keeps it from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 初始化界面的数据
     */
    private void initData() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // The list request is made for this user id, and its reply arrives in showGroupList.
        groupListPresenter = new GroupListPresenter(this, userInfo.getUserId());
        groupListPresenter.setCallback(this);
        groupListPresenter.request();
    }

    private void initHeader() {
        // Only the exact login type "Teacher" shows the add-group button; any other value,
        // including null, hides it.
        boolean showRight = "Teacher".equals(userInfo.getLoginUserType());
        headerView.setText(R.id.header_title, "群组")
                .setVisible(R.id.header_right_btn, showRight ? View.VISIBLE : View.GONE)
                .setImageResource(R.id.header_right_btn, R.drawable.contact_icon_addgroup)
                .setOnClickListener(R.id.header_left_btn, v -> finish())
                .setOnClickListener(R.id.header_right_btn, v -> checkCreateGroup());
    }

    // 创建群组的按钮点击.
    private void checkCreateGroup() {
        // The presenter is built once and reused on later clicks, and its callback is set again
        // before each request.
        if (null == createGroupPresenter) {
            createGroupPresenter = new CreateWorkGroupPresenter(this, userInfo.getUserId());
        }
        createGroupPresenter.setCallback(this);
        createGroupPresenter.request();
    }

    /**
     * 显示不能创建群组的对话框
     */
    private void showCannotCreateDialog() {
        // The dialog is created on first need and is not shown a second time while it is already
        // visible.
        if (null == cannotCreateDialog) {
            cannotCreateDialog = new CannotCreateGroupDialog(activity);
        }
        if (!cannotCreateDialog.isShowing()) {
            cannotCreateDialog.show();
        }
    }

    /**
     * 创建班级群
     */
    private void createClassGroup() {
        if (null == createClassGroupPresenter) {
            createClassGroupPresenter = new CreateClassGroupPresenter(this, userInfo.getUserId());
        }
        createClassGroupPresenter.setCallback(this);
        createClassGroupPresenter.request();
    }

    @Override
    public void showGroupList(GroupListBean result) {
        // A null result, or one with sign false, only shows a failure toast and leaves any list
        // already shown unchanged.
        if (null != result && result.sign) {
            // The first successful result builds the adapter and wires the RecyclerView; later
            // results only swap the data through setNewData.
            if (adapter == null) {
                adapter = new GroupListAdapter(R.layout.round_imag_just_text, result.data);
                // If the views were already unbound in onDestroy, the adapter is kept but never
                // attached to a view.
                if (rcyGroupList == null) return;
                rcyGroupList.setLayoutManager(new LinearLayoutManager(this));
                rcyGroupList.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                adapter.setNewData(result.data);
            }
        } else {
            ToastUtils.show(this, "获取群列表信息失败");
        }
    }

    @Override
    public void getResult(CheckUserIdBean result) {
        // tip stays null on the paths that open a dialog or start a request, so no toast is shown
        // for them.
        String tip = null;
        if (null != result && result.sign) {
            if (result.sign) {
                // isMaster equal to 0 leads to the cannot-create dialog. Any other value checks
                // isCreatCg: 0 starts createClassGroup, and any other value gives the
                // no-more-groups toast.
                if (0 == result.isMaster) {
                    // 显示不能创建群组的对话框.
                    showCannotCreateDialog();
                } else {
                    if (0 == result.isCreatCg) {
                        // 创建班级群组.
                        createClassGroup();
                    } else {
                        // 当前班级不能创建班级群.
                        tip = "当前无更多班级群可创建";
                    }
                }
            }
        } else {
            tip = "获取当前用户身份失败";
        }

        if (null != tip) {
            ToastUtils.show(this, tip);
        }
    }

    /**
     * sticky = true also delivers the last posted UpdateGroupHeader when this activity registers
     * in onStart, which may come before the list. Only the first group whose id matches is
     * updated, and only that row is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(UpdateGroupHeader event) {
        // Before the first list arrives there is no row to update.
        if (adapter == null) return;
        List<GroupListBean.DataBean> groups = adapter.getData();
        for (int i = 0; i < groups.size(); i++) {
            GroupListBean.DataBean group = groups.get(i);
            if (group.id.equals(event.id)) {
                group.remark2 = event.path;
                group.isLocalPath = event.isLocalPath;
                adapter.setData(i, group);
                break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's group goes to the screen under "group_id".
        startActivity(new Intent(GroupListActivity.this, ClassDetailsActivity.class)
                .putExtra("group_id", ((GroupListBean.DataBean) adapter.getItem(position)).id));
    }

    @Override
    public void getResult(String result) {
        // The raw reply is parsed into BaseResponse, and a null parse result counts as a failure.
        BaseResponse response = JsonUtils.fromJson(result, BaseResponse.class);

        if (null == response || !response.sign) {
            ToastUtils.show(this, "创建群组失败");
        } else {
            if (response.sign) {
                // On success the whole list is requested again, and showGroupList then replaces
                // the adapter's data with it.
                groupListPresenter.request();
            }
        }
    }
}
