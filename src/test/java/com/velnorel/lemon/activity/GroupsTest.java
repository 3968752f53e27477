/*
 * Exercises the group, contact and label screens. Tests sign in, start a screen with Robolectric,
 * wait for server data to fill a list, lay the list out by hand and click rows. Assertions then
 * read the next started Intent, a toast, a result Intent, or the server's recorded groups and
 * labels. The helpers layout, tap, choose and pick cover the steps a RecyclerView, a department
 * picker and a popup list need in Robolectric. The last two tests use GradeClassAdapter and
 * StudentInfoDialog directly inside a SettingActivity host, with data built in the test.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.Log;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.adapter.GradeClassAdapter;
import com.velnorel.lemon.bean.ClassResponse;
import com.velnorel.lemon.bean.GradeAndClassBean2;
import com.velnorel.lemon.bean.GradeListResponse;
import com.velnorel.lemon.bean.SaveMangerClassesBean;
import com.velnorel.lemon.bean.UpdateGroupHeader;
import com.velnorel.lemon.widget.StudentInfoDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.activity.FriendDetailInfoActivity;
import jiguang.chat.entity.FriendsBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class GroupsTest extends LemonTest {

    private Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private void layout(View list) {
        // Both measure specs are UNSPECIFIED, then a fixed 1000 by 2000 layout gives every row a
        // place, so view holders exist for the positions clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(RecyclerView list, int position) {
        layout(list);
        // a tap soon after the last one would count as its double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch lands 5 pixels inside the row's top-left corner, inside the row whatever its
        // size.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP share a down time and differ by 50 ms, short enough for a tap and not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void groupListOpensAGroupWithItsMembers() {
        signIn("teacher1");
        // a header update posted before the screen opens comes before its list
        UpdateGroupHeader header = new UpdateGroupHeader();
        header.id = "g1";
        // Posting sticky means the event is still delivered when the activity registers during
        // setup, even though the post comes first.
        EventBus.getDefault().postSticky(header);
        GroupListActivity groups = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        // The sticky event is removed so it cannot reach screens opened by later tests.
        EventBus.getDefault().removeStickyEvent(header);
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) {
            // EventBus logs a subscriber failure at ERROR, so any error under its tag means
            // handling the early header update failed.
            assertNotEquals(Log.ERROR, log.type);
        }
        RecyclerView list = groups.findViewById(R.id.rcy_group_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(groups).getNextStartedActivity();
        // The row passes its group id on as the group_id extra, which ClassDetailsActivity then
        // uses to load members.
        assertEquals("g1", open.getStringExtra("group_id"));

        ClassDetailsActivity details = Robolectric.buildActivity(ClassDetailsActivity.class, open).setup().get();
        RecyclerView members = details.findViewById(R.id.rcy_members);
        // Six members is the class size on the stub server; the first row's role is shown as a
        // teacher.
        waitFor(() -> members.getAdapter().getItemCount() == 6);
        layout(members);
        assertEquals("教师", ((TextView) members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_role)).getText().toString());
    }

    @Test
    public void inviteWithoutAChoiceIsRefused() {
        signIn("teacher1");
        InvitingUserIntoWorkGroupActivity invite = Robolectric.buildActivity(InvitingUserIntoWorkGroupActivity.class,
                intent(InvitingUserIntoWorkGroupActivity.class).putExtra("arg1", false)
                        .putExtra("groupId", 404L)).setup().get();
        invite.findViewById(R.id.selected_confirm).performClick();
        assertEquals("请选择邀请人", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a department of the contact picker, chooses one of its people and goes back. */
    private void choose(InvitingUserIntoWorkGroupActivity screen, int dept, int user) {
        RecyclerView depts = screen.findViewById(R.id.rcy_dept_list);
        RecyclerView users = screen.findViewById(R.id.rcy_user_list);
        // The department list's adapter is set once data loads, so clicking before this would find
        // no holders.
        waitFor(() -> depts.getAdapter() != null);
        layout(depts);
        depts.findViewHolderForAdapterPosition(dept).itemView.performClick();
        layout(users);
        users.findViewHolderForAdapterPosition(user).itemView.performClick();
        screen.onBackPressed();
    }

    @Test
    public void contactsChosenByDepartmentMakeAWorkGroupAndJoinIt() {
        signIn("teacher1");
        InvitingUserIntoWorkGroupActivity create = Robolectric.buildActivity(InvitingUserIntoWorkGroupActivity.class,
                intent(InvitingUserIntoWorkGroupActivity.class).putExtra("arg1", false)).setup().get();
        // Department 0, person 1 and department 1, person 0 give two chosen people, which the
        // counter reports.
        choose(create, 0, 1);
        choose(create, 1, 0);
        assertEquals("已选择: 2人", ((TextView) create.findViewById(R.id.selected_num)).getText().toString());
        create.findViewById(R.id.selected_confirm).performClick();
        // Confirming a new group first asks for its name in a dialog.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_group_name)).setText("教研组");
        name.findViewById(R.id.tv_yes).performClick();
        // The screen finishes only after the server has created the group, so the group can be
        // read next.
        waitFor(create::isFinishing);
        Map<String, Object> group = server.school.workGroups.get(0);
        // The signed-in user u1 comes first, followed by the two people chosen, in the order they
        // were chosen.
        assertEquals(Arrays.asList("u1", "u4", "u3"), group.get("members"));

        InvitingUserIntoWorkGroupActivity invite = Robolectric.buildActivity(InvitingUserIntoWorkGroupActivity.class,
                intent(InvitingUserIntoWorkGroupActivity.class).putExtra("arg1", true)
                        .putExtra("groupId", (Long) group.get("jggroupid")).putExtra("server_id", (String) group.get("id"))).setup().get();
        choose(invite, 1, 1);
        invite.findViewById(R.id.selected_confirm).performClick();
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The invited person, u5, is appended after the existing members.
        assertEquals(Arrays.asList("u1", "u4", "u3", "u5"), group.get("members"));
    }

    @Test
    public void labelsListAndANewOneIsSaved() {
        signIn("teacher1");
        LabelEditManageActivity edit = Robolectric.buildActivity(LabelEditManageActivity.class,
                intent(LabelEditManageActivity.class).putExtra("label_id", "")).setup().get();
        ((EditText) edit.findViewById(R.id.et_form_text)).setText("家长们");
        edit.findViewById(R.id.btn_form_save).performClick();
        waitFor(edit::isFinishing);

        LabelSelectedContactsConfirmActivity labels = Robolectric.buildActivity(LabelSelectedContactsConfirmActivity.class).setup().get();
        ListView list = labels.findViewById(R.id.contacts_search_listview);
        // The new label is the only one on the server, so the list holds exactly one row.
        waitFor(() -> list.getAdapter().getCount() == 1);
        layout(list);
        // ListView does not lay itself out in Robolectric either, so the layout above is what
        // creates child 0.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Clicking a label passes its server id, l1, on to the next screen.
        assertEquals("l1", shadowOf(labels).getNextStartedActivity().getStringExtra("label_id"));
    }

    @Test
    public void subjectsAndGradesPickContacts() {
        signIn("teacher1");
        LabelSelectContactsActivity picker = Robolectric.buildActivity(LabelSelectContactsActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.rcy_all);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list drills down: two top entries, tapping the first shows one, tapping that one
        // shows four people, of which position 1 is chosen.
        tap(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        tap(list, 1);
        assertEquals("已选择: 1人", ((TextView) picker.findViewById(R.id.selected_num)).getText().toString());
        picker.findViewById(R.id.selected_confirm).performClick();
        // The result Intent carries the chosen ids in arguments_one; here only u2.
        assertEquals(Arrays.asList("u2"), shadowOf(picker).getResultIntent().getStringArrayListExtra("arguments_one"));
    }

    @Test
    public void friendDetailShowsAPersonAndAddsThemToContacts() {
        // Reading contacts is granted so that adding to contacts goes ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        signIn("teacher1");
        FriendDetailInfoActivity friend = Robolectric.buildActivity(FriendDetailInfoActivity.class,
                intent(FriendDetailInfoActivity.class).putExtra("friend_id", "u2")).setup().get();
        TextView name = friend.findViewById(R.id.tv_name);
        // The name arrives from the server, so the test waits until the view shows it.
        waitFor(() -> "李家长".equals(name.getText().toString()));
        friend.findViewById(R.id.call_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_contact).performClick();
        waitFor(() -> shadowOf(friend).peekNextStartedActivity() != null);
        Intent add = shadowOf(friend).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        // The Intent is a standard contacts insert prefilled with the friend's phone number.
        assertEquals("13800000002", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    /** Taps a view of a row of the grade and class rows, then the entry of the popup it opens. */
    private void pick(ListView rows, int row, int viewId, int entry) {
        layout(rows);
        rows.getChildAt(row).findViewById(viewId).performClick();
        // The popup's content is a ListView of choices; getLatestPopupWindow finds the one this
        // click just showed.
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A null view is enough for performItemClick; the entry index is passed as both position
        // and id.
        popup.performItemClick(null, entry, entry);
    }

    @Test
    public void gradeClassRowsKeepTheirChosenClasses() {
        // SettingActivity is used only as a host context for the adapter and the views.
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<GradeAndClassBean2> grades = new ArrayList<>();
        for (int g = 1; g <= 3; g++) {
            GradeAndClassBean2 grade = new GradeAndClassBean2();
            grade.gradeData = new GradeListResponse.DataBean();
            grade.gradeData.gradeId = "g" + g;
            for (int c = 1; c <= 2; c++) {
                ClassResponse.DataBean one = new ClassResponse.DataBean();
                one.classId = "g" + g + "c" + c;
                // Each of the three grades gets two classes, whose ids are the grade id followed
                // by c1 or c2, for example g2c1.
                one.className = g + "年级" + c + "班";
                grade.classesData.add(one);
            }
            grades.add(grade);
        }
        GradeClassAdapter adapter = new GradeClassAdapter(host, grades);
        // initPopup and setSaveBean must run before picks and buildSaveBean, since the rows use
        // the popup and buildSaveBean fills the saved bean.
        adapter.initPopup();
        adapter.setSaveBean(new SaveMangerClassesBean());
        ListView rows = new ListView(host);
        host.setContentView(rows);
        rows.setAdapter(adapter);
        pick(rows, 0, R.id.ll_class, 0);
        pick(rows, 1, R.id.ll_class, 1);
        // Grade 1 picks class 1 and grades 2 and 3 pick class 2, indexes 0, 1, 1.
        pick(rows, 2, R.id.ll_class, 1);
        adapter.buildSaveBean();
        // Each id is the grade id joined to the class id, so grade g1 with class g1c1 gives
        // g1g1c1.
        assertEquals(Arrays.asList("g1g1c1", "g2g2c2", "g3g3c2"), adapter.getClassIds());

        layout(rows);
        // Tapping add-or-cancel on row 1 drops grade 2's choice, so only the ids for grades 1 and
        // 3 remain.
        rows.getChildAt(1).findViewById(R.id.tv_add_or_cancel).performClick();
        adapter.buildSaveBean();
        assertEquals(Arrays.asList("g1g1c1", "g3g3c2"), adapter.getClassIds());
    }

    @Test
    public void studentInfoDialogShowsTheStudent() {
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        FriendsBean child = new FriendsBean();
        child.userName = "李小明";
        StudentInfoDialog dialog = new StudentInfoDialog(host);
        // bindData returns the dialog, which lets show be chained, and the dialog must be shown
        // before findViewById finds its content.
        dialog.bindData(child).show();
        assertEquals("您孩子的姓名为：李小明", ((TextView) dialog.findViewById(R.id.content1)).getText().toString());
    }
}
