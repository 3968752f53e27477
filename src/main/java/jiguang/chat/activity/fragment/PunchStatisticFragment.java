/*
 * Shows the users for one punch state and lets the user send a punch reminder to a listed user.
 * This fragment starts no data load itself: loadData only shows the loading screen, and results
 * arrive through the public onPunchDataLoaded. A retry asks the host PunchStatisticActivity to
 * load again. Each reminder builds a SendAffairBean and runs it through a new
 * PunchReminderPresenter, whose callbacks disable and then restore the tapped button.
 */
package jiguang.chat.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import jiguang.chat.R;
import jiguang.chat.activity.PunchStatisticActivity;
import jiguang.chat.adapter.PunchStateAdapter;
import jiguang.chat.decoration.SpaceItemDecoration;
import jiguang.chat.entity.CommonBooleanRespones;
import jiguang.chat.entity.PunchResultBean;
import jiguang.chat.entity.SendAffairBean;
import jiguang.chat.presenter.LoadCallback;
import jiguang.chat.presenter.PunchReminderPresenter;
import com.velnorel.lemon.bean.UserInfoBean;
import jiguang.chat.utils.SessionManager;

public class PunchStatisticFragment extends FragmentBaseV4Loading
        implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rcy_user)
    RecyclerView rcyUser;

    private String tag = getClass().getSimpleName();
    private PunchStateAdapter adapter;
    private String classId;
    private String date;
    private String punchId;
    private PunchReminderPresenter reminderPresenter;
    /**
     * The session user read in init; its id becomes the sender of each reminder.
     */
    private UserInfoBean currentUser;
    private TextView remindView;


    @Override
    protected int generateContentViewID() {
        return R.layout.fragment_read_notice_state;
    }

    @Override
    protected void init() {
        // Forcing the hint makes the base class call loadData during init, which only shows the
        // loading screen.
        setUserVisibleHint(true);
        Bundle bundle = getArguments();
        // The state type defaults to 0 when absent and selects how the adapter shows rows. The
        // other keys give the class id, the date and the punch task id.
        int stateType = bundle.getInt("arguments_one", 0);
        classId = bundle.getString("arguments_two");
        date = bundle.getString("arguments_three");
        punchId = bundle.getString("arguments_four");
        rcyUser.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcyUser.setHasFixedSize(true);
        // Rows are separated by half a dp, converted to pixels.
        SpaceItemDecoration decoration = new SpaceItemDecoration(RxImageTool.dp2px(.5f));
        decoration.setIncludeLast(true);
        rcyUser.addItemDecoration(decoration);
        adapter = new PunchStateAdapter(R.layout.punch_record_item,
                stateType);
        adapter.setOnItemChildClickListener(this);
        rcyUser.setAdapter(adapter);
        currentUser = SessionManager.getInstance().getUserInfo();

    }

    @Override
    protected void loadData() {

        // After onPunchDataLoaded has run once, visibility changes no longer reset the screen to
        // loading.
        if (isLoaded()) {
            return;
        }
        showLoading();
    }

    public void onPunchDataLoaded(boolean success, List<PunchResultBean.UserPunchBean.UserListBean> data, String punchDate) {
        // The fragment is marked loaded even on failure, so the error screen stays until a retry
        // instead of going back to loading.
        setLoaded(true);
        if (success) {
            // A successful but empty list shows the empty screen with the base class's default
            // text. The day and the data still go to the adapter.
            if (data.isEmpty()) {
                showEmpty();
            } else {
                showSuccess();
            }
            adapter.setDay(punchDate);
            adapter.setNewData(data);
        } else {
            showError();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PunchResultBean.UserPunchBean.UserListBean listBean = (PunchResultBean.UserPunchBean.UserListBean) adapter.getItem(position);
        // send_msg goes to showUserDialog. Any other child click is handled as a reminder, using
        // tv_remind looked up from the clicked view.
        if (view.getId() == R.id.send_msg) {
            showUserDialog(listBean);
        } else {
            sendReminder(listBean.userId, (TextView) view.findViewById(R.id.tv_remind));
        }

    }

    private void showUserDialog(PunchResultBean.UserPunchBean.UserListBean userBean) {
        SessionManager.getInstance()
                .getUserInfo();
    }

    private void sendReminder( String toUsers,TextView remindBtn) {
        SendAffairBean sendAffairBean = new SendAffairBean();
        sendAffairBean.fromUser = currentUser.getUserId();
        sendAffairBean.toUsers = toUsers;
        sendAffairBean.title = "打卡提醒";
        // Three comma-separated parts, the way an affair's link is read: class "C" and punch
        // task "P" give "C,P,2" (2 marks a punch).
        sendAffairBean.url1 = classId + "," + punchId + "," + "2";
        sendAffairBean.msgType = 1;
        sendAffairBean.clientName = "班级打卡";
        sendAffairBean.clientId = "class";
        // Each send has its own presenter and callback, so overlapping sends each restore the
        // button tapped for them.
        remindView = remindBtn;
        reminderPresenter = new PunchReminderPresenter();
        reminderPresenter.setCallback(new LoadCallback() {
            @Override
            public void onStartLoad() {
                // The button shows a sending label and stops taking clicks until success or
                // failure restores it.
                activeBtn(remindBtn,"发送中...",true);

            }

            @Override
            public void onSuccess(Object o) {
                onReminderSent((CommonBooleanRespones) o);
            }

            @Override
            public void onFailed(boolean isToast, String msg) {
                if(isToast){
                    RxToast.normal(msg);
                }
                // The button gets its remind label back and becomes clickable again. The toast
                // appears only when the presenter asks for it.
                activeBtn(remindBtn,"提醒",false);

            }

            public void onReminderSent(CommonBooleanRespones respones) {
                activeBtn(remindBtn,"提醒",false);
                // The success toast lasts 2000 ms.
                RxToast.success(getActivity(), "提醒成功", 2000).show();
            }
        });
        reminderPresenter.setSendAffairBean(sendAffairBean);
        reminderPresenter.load();
    }

    @Override
    protected void reLoad() {
        ((PunchStatisticActivity)getActivity()).loadPunchData();

    }
}
