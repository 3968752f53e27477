/*
 * Lets a teacher or an executive pick contacts, either to add them to an existing group or to name
 * a new group and create it with them. initData reads the user and the intent, loads the existing
 * group's members from the local IM conversation, and requests a department list. Tapping a
 * department overlays its users, and tapping a user toggles that user in selectedUserIds. The
 * confirm button then takes one of two paths, chosen by the arg1 extra: submitInvites drops
 * existing members and sends a comma-separated id list, while confirmInvite asks for a group name
 * and sends the ids through AddMemberPresenter. Back first closes the user overlay and only then
 * leaves the screen.
 */
package com.velnorel.lemon.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.InvitingUserAdapter;
import com.velnorel.lemon.adapter.SelectGradeAdapter;
import com.velnorel.lemon.bean.AllDeptResult;
import com.velnorel.lemon.bean.BaseResponse;
import com.velnorel.lemon.bean.CreateWorkGroupResponse;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.presenter.AddMemberPresenter;
import com.velnorel.lemon.presenter.CreateGroupSubmitPresenter;
import com.velnorel.lemon.presenter.ExecutiveDeptPresenter;
import com.velnorel.lemon.presenter.InviteMemberPresenter;
import com.velnorel.lemon.presenter.TeacherInvitePresenter;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.InputGroupNameDialog;
import com.velnorel.lemon.widget.InputMobileDialog;
import com.galtalin.baselib.views.WhiteHeaderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.InvitingUserBeanDataBean;
import jiguang.chat.utils.ImUserNameUtils;

import org.greenrobot.eventbus.EventBus;
import com.vondear.rxtool.view.RxToast;

/**
 * 功能:邀请用户入群
 */
public class InvitingUserIntoWorkGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        TeacherInvitePresenter.Callback, CreateGroupSubmitPresenter.Callback, AddMemberPresenter.Callback
        , InputMobileDialog.ConfirmClicked {

    private String tag = getClass().getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.rcy_dept_list)
    RecyclerView lvDeptList;
    @BindView(R.id.rcy_user_list)
    RecyclerView lvUserList;

    @BindView(R.id.tv_no_user_tip)
    TextView tvNoUserTip;
    @BindView(R.id.selected_num)
    TextView selectedNum;
    @BindView(R.id.selected_confirm)
    TextView selectedConfirm;

    /**
     * 已选中的用户列表. Selected ids are stored as areaCode + "_" + userId, which is the same form
     * the group members' user names are compared against.
     */
    private List<String> selectedUserIds = new ArrayList<>();

    // 存放部门下的用户列表.
    private SparseArray<List<InvitingUserBeanDataBean>> usersByDept = new SparseArray<>();

    // 输入群组名称dialog.
    private InputGroupNameDialog groupNameDialog;

    // presenter.
    private CreateGroupSubmitPresenter createWorkGroupPresenter;
    private InviteMemberPresenter inviteMemberPresenter;
    private AddMemberPresenter addMemberPresenter;

    /**
     * Read from the arg1 extra. When true, confirm goes through submitInvites, and a user who is
     * already a member cannot be selected.
     */
    private boolean isInviteExisting;
    /**
     * -1 means no existing group was passed. groupMembers then stays null, as it does for a group
     * not cached locally, and isNotInGroup treats every user as not in the group.
     */
    private long groupId;
    private List<UserInfo> groupMembers;
    /**
     * Copied from the user at start-up and used as the prefix of every selected id.
     */
    private String areaCode;
    /**
     * Passed to CreateGroupSubmitPresenter once, when submitInvites first builds it.
     */
    private String serverId;
    private UserInfoBean userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviting_user_into_workshop);
        this.unbinder = ButterKnife.bind(this);
        initData();
        initHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * 初始化界面的头部
     */
    private void initHeader() {
        headerView.setOnClickListener(R.id.header_left_btn, v -> {
            if (lvUserList.getVisibility() == View.VISIBLE) {
                // The user list covers the department list, so hiding it is a step back rather
                // than leaving the screen; onBackPressed does the same.
                lvUserList.setVisibility(View.GONE);
            } else {
                finish();
            }
        }).setText(R.id.header_title, "选择联系人");
        lvDeptList.setLayoutManager(new LinearLayoutManager(this));
        lvUserList.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * 初始化界面的数据
     */
    private void initData() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        areaCode = userInfo.getAreaCode();

        Intent intent = getIntent();
        // 判断是否已存在的群添加用户.
        isInviteExisting = intent.getBooleanExtra("arg1", false);
        // 接收传递过来的groupId.
        groupId = intent.getLongExtra("groupId", -1);
        serverId = intent.getStringExtra("server_id");

        if (groupId != -1) {
            // single group.
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            // A group that is not cached locally has no known members.
            if (conversation != null) {
                // The cast to GroupInfo holds because the conversation was fetched as a group
                // conversation.
                GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();

                groupMembers = groupInfo.getGroupMembers();
            }
        }

        // Only the roles "Teacher" and "Executive" request a list; for any other role nothing is
        // requested and both lists stay without an adapter.
        String role = UserInfoBean.generateRoleType(userInfo.getLoginUserType());
        if ("Teacher".equals(role)) {
            // A teacher's reply goes through getResult, which checks it before calling
            // onDeptResult; an executive's reply goes to onDeptResult directly.
            TeacherInvitePresenter teacherInvitePresenter = new TeacherInvitePresenter(this);
            teacherInvitePresenter.setOrgId(userInfo.getOrgId());
            teacherInvitePresenter.setCallback(this);
            teacherInvitePresenter.request();

        } else if ("Executive".equals(role)) {
            // 获取部门列表.
            ExecutiveDeptPresenter presenter = new ExecutiveDeptPresenter(this);
            presenter.setCallback(result -> onDeptResult(result, "Executive"));
            presenter.request();
        }
    }

    private void onDeptResult(AllDeptResult result, String type) {
        // 部门列表，点击部门显示其下的用户.
        for (int i = 0; i < result.data.size(); i++) {
            // For example, with departments A and B in that order, A's users are stored at 0 and
            // B's at 1.
            usersByDept.put(i, result.data.get(i).users);
        }
        BaseQuickAdapter<AllDeptResult.Dept, BaseViewHolder> deptAdapter =
                new BaseQuickAdapter<AllDeptResult.Dept, BaseViewHolder>(R.layout.label_select_level_one_item, result.data) {
                    @Override
                    protected void convert(BaseViewHolder helper, AllDeptResult.Dept item) {
                        // Department rows use the same item layout as user rows and show only
                        // deptName.
                        SelectGradeAdapter.bind(helper, item.deptName, 0, false);
                    }
                };
        deptAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A new user adapter is made on each department tap. Selection lives in each bean's
            // isSelected flag and in selectedUserIds, not in the adapter.
            InvitingUserAdapter userAdapter = new InvitingUserAdapter(R.layout.label_select_level_one_item, usersByDept.get(position));
            userAdapter.setOnItemClickListener(this);
            lvUserList.setAdapter(userAdapter);
            lvUserList.setVisibility(View.VISIBLE);
        });
        lvDeptList.setAdapter(deptAdapter);
    }

    @OnClick(R.id.selected_confirm)
    public void onViewClicked() {
        if (isInviteExisting) {
            // 邀请加入已有群.
            submitInvites();
        } else {
            // 邀请加入新群.
            confirmInvite();
        }
    }

    /**
     * 确定邀请
     */
    private void submitInvites() {
        // 过滤掉已存在的用户
        Iterator<String> iterator = selectedUserIds.iterator();
        // Drops each selection whose id equals a current member's user name; when no members are
        // known, nothing is dropped.
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (!isNotInGroup(next)) {
                iterator.remove();
            }
        }

        // Ids are joined with commas and no trailing comma. For example, if getUserId yields a, b
        // and c for three selections, the result is "a,b,c". If every selection was dropped, the
        // string is empty.
        String phones = "";
        for (int i = 0; i < selectedUserIds.size(); i++) {
            String phone = ImUserNameUtils.getUserId(selectedUserIds.get(i));
            if (i == selectedUserIds.size() - 1) {
                phones += phone;
            } else {
                phones += (phone + ",");
            }
        }

        // The presenter is built once and serverId is set only then, while the id list is set
        // again on every submit.
        if (null == createWorkGroupPresenter) {
            createWorkGroupPresenter = new CreateGroupSubmitPresenter(this);
            createWorkGroupPresenter.setCallback(this);
            createWorkGroupPresenter.setServerId(serverId);
        }
        createWorkGroupPresenter.setUserIds(phones);
        createWorkGroupPresenter.request();
    }

    /**
     * 准备进行邀请.
     */
    private void confirmInvite() {
        // An empty selection is rejected with a toast before any dialog is shown.
        if (selectedUserIds.isEmpty()) {
            RxToast.error(this, "请选择邀请人").show();
            return;
        } else {
            // The removal inside the for-each is followed at once by break, so the loop never
            // continues over the changed list.
            for (String id : selectedUserIds) {
                if (id.equals(userInfo.getImUserId())) {
                    // 不能拉自己进群.
                    selectedUserIds.remove(id);
                    break;
                }
            }
            showGroupNameDialog();
        }
    }

    /**
     * 显示群组名称输入对话窗
     */
    private void showGroupNameDialog() {
        if (null == groupNameDialog) {
            groupNameDialog = new InputGroupNameDialog(this);
            groupNameDialog.setConfirmClicked(this);
        }
        if (!groupNameDialog.isShowing()) {
            groupNameDialog.show();
        }
    }

    @Override
    public void onConfirmClicked(String name) {
        // With three users selected, the count sent is 4.
        groupNameDialog.dismiss();

        // 本人也算进去，默认算进去了1.
        addMembers(selectedUserIds.size() + 1, name);
    }

    /**
     * 添加群成员
     *
     * @param count     selectedUserIds.size() + 1默认算进去了本人
     * @param groupName 群组名称
     */
    private void addMembers(int count, String groupName) {
        // A new presenter is made for each confirm and kept in the field, because onCreateResult
        // later calls onGroupCreated and clear on it.
        addMemberPresenter = new AddMemberPresenter(this);
        addMemberPresenter.setGroupName(groupName);
        addMemberPresenter.setUserId(userInfo.getUserId());
        addMemberPresenter.setUserName(userInfo.getUserName());
        addMemberPresenter.setUserIds(buildUserIds());
        addMemberPresenter.setCount(count);
        addMemberPresenter.setCallback(this);
        addMemberPresenter.request();
    }

    /**
     * 显示邀请提交的结果
     */
    @Override
    public void onInviteResult(BaseResponse result, int code) {
        // A null result means the request failed; otherwise sign chooses between the success toast
        // and the server's msg shown as an error.
        Toast toast = null;
        if (null == result) {
            toast = RxToast.error(this, "请求服务器失败");
        } else {
            if (result.sign) {
                toast = RxToast.success(this, "添加成功");
            } else {
                toast = RxToast.error(this, result.msg);
            }
        }
        if (null != toast) {
            toast.show();
        }
    }

    /**
     * 创建成功之后显示群组会话
     */
    @Override
    public void onCreateResult(CreateWorkGroupResponse result) {
        // A null result, or one with sign false, leaves the screen open with no message.
        if (null == result) {
            return;
        }
        if (result.sign) {
            // 获取极光群会话.
            Conversation conversation = JMessageClient.getGroupConversation(result.jggroupid);
            // If the IM client has no local conversation for the new group, one is created and an
            // event is posted, which MyGroupActivity's subscriber handles by requesting its list
            // again.
            if (conversation == null) {
                conversation = Conversation.
                        createGroupConversation(result.jggroupid);
                // 通知群会话已创建.
                EventBus.getDefault().post(new Event.Builder()
                        .setType(EventType.createGroupConversation)
                        .setConversation(conversation)
                        .build());
            }
            // The presenter is notified and the screen closed only when a conversation exists.
            if (conversation == null) {
                return;
            }

            addMemberPresenter.onGroupCreated();
            addMemberPresenter.clear();
            finish();
        }
    }

    @Override
    public void getResult(AllDeptResult result) {
        // Replies that arrive while the activity is finishing or already destroyed are ignored,
        // since its views may already be unbound.
        if (!isFinishing()) {
            if (isDestroyed()) {
                return;
            }
            // handle result.
            if (result == null) {
                RxToast.error(this, "请求服务器失败").show();
                return;
            }

            if (result.sign) {
                onDeptResult(result, "Teacher");
            } else {
                RxToast.error(this, "获取邀请列表失败").show();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private void checkSelections(InvitingUserAdapter adapter) {
        if (inviteMemberPresenter != null) inviteMemberPresenter.request();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        InvitingUserAdapter userAdapter = (InvitingUserAdapter) adapter;
        InvitingUserBeanDataBean invitingBean = userAdapter.getData().get(position);
        // In invite-to-existing mode a member cannot be toggled. The check builds the same
        // areaCode_userId key that selectedUserIds uses; for example, area X and user 7 give
        // "X_7".
        if (isInviteExisting && !isNotInGroup(userInfo.getAreaCode() + "_" + invitingBean.userId)) {
            RxToast.error(this, "该用户已在此群组中").show();
            return;
        } else {
            // The flag is flipped on the bean itself, and the row is set again so that it redraws.
            invitingBean.isSelected = !invitingBean.isSelected;
            userAdapter.setData(position, invitingBean);
            if (invitingBean.isSelected) {
                // Each tap flips the flag, so adds and removes alternate for a user; remove drops
                // the first equal string in the list.
                selectedUserIds.add(areaCode + "_" + invitingBean.userId);
            } else {
                selectedUserIds.remove(areaCode + "_" + invitingBean.userId);
            }
            selectedNum.setText("已选择: " + selectedUserIds.size() + "人");

        }
        // Reached only after a toggle, because the member check returns early.
        checkSelections(userAdapter);
    }

    @Override
    public void onBackPressed() {
        if (lvUserList.getVisibility() == View.VISIBLE) {
            lvUserList.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * 判断用户是否不在Group
     */
    private boolean isNotInGroup(String userId) {
        if (groupMembers != null) {
            for (UserInfo userInfo : groupMembers) {
                if (userInfo.getUserName().equals(userId)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 拼接群成员的用户id列表
     */
    public String buildUserIds() {

        // The current user always comes first, each id gets a -2 suffix, and a comma follows the
        // first entry only if more entries exist. With user id U and getUserId giving a and b, the
        // result is "U-2,a-2,b-2"; with no selections it is "U-2".
        String userIds = userInfo.getUserId() + "-2" + (selectedUserIds.isEmpty() ? "" : ",");
        for (int i = 0; i < selectedUserIds.size(); i++) {
            String phone = selectedUserIds.get(i);
            if (i == selectedUserIds.size() - 1) {
                userIds += (ImUserNameUtils.getUserId(phone) + "-2");
            } else {
                userIds += (ImUserNameUtils.getUserId(phone) + "-2,");
            }
        }
        return userIds;
    }
}
