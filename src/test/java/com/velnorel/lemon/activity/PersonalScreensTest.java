/*
 * Exercises the personal-area screens one at a time. Each test signs in, builds a single activity,
 * and drives its list, buttons or result intents. It then checks the list adapter, the started
 * screen, the session or the students stored on the server. Results from child screens are
 * injected with receiveResult, so those child activities never run.
 */
package com.velnorel.lemon.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.StudentInfoBean;
import com.velnorel.lemon.utils.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class PersonalScreensTest extends LemonTest {

    /**
     * Lays the list out first, because a ListView has no child views until laid out. It then
     * clicks the row at the given position with that child and idles so work posted by the click
     * runs.
     */
    private void tap(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void studentManagementListsAddsAndDeletes() {
        signIn("parent1");
        StudentManagementActivity students = Robolectric.buildActivity(StudentManagementActivity.class).setup().get();
        ListView list = students.findViewById(R.id.lv_student_list);
        // The parent has one student on the server, and it loads asynchronously.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        students.findViewById(R.id.add_new_role).performClick();
        // The add button starts a screen for a result. The test answers it directly with a
        // one-student list under arguments_one, and the adapter shows it at once, giving 2 rows.
        Intent add = shadowOf(students).getNextStartedActivityForResult().intent;
        StudentInfoBean.DataBean added = new StudentInfoBean.DataBean();
        added.studentUserId = "s9";
        added.studentRealName = "李小红";
        shadowOf(students).receiveResult(add, Activity.RESULT_OK,
                new Intent().putExtra("arguments_one", new ArrayList<>(Arrays.asList(added))));
        assertEquals(2, list.getAdapter().getCount());

        // the checked last row moves up when the row above it is deleted
        list.measure(0, 0);
        // Row 1 is tapped to check it, then row 0 is deleted. The server held only the first
        // student, so its list becomes empty, and the remaining item, formerly row 1, must still
        // be checked: the check follows the item, not the position.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(1).performClick();
        list.getChildAt(0).findViewById(R.id.tv_student_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) students.getFragmentManager().findFragmentByTag("");
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(0, server.school.students.size());
        StudentInfoBean.DataBean left = (StudentInfoBean.DataBean) list.getAdapter().getItem(0);
        assertEquals(true, left.isChecked);
        // A fresh layout rebinds the single remaining row; tapping it again unchecks it, so a tap
        // toggles the check.
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        assertEquals(false, left.isChecked);
    }

    @Test
    public void addNewStudentBindsAndReturnsIt() {
        signIn("parent1");
        AddNewStudentActivity add = Robolectric.buildActivity(AddNewStudentActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_student_name)).setText("李小红");
        ((EditText) add.findViewById(R.id.et_student_no)).setText("2026002");
        // Confirm binds the student on the server and finishes, returning the new student under
        // arguments_one; the server then holds two students.
        add.findViewById(R.id.btn_confirm).performClick();
        waitFor(add::isFinishing);
        ArrayList<?> bound = (ArrayList<?>) shadowOf(add).getResultIntent().getSerializableExtra("arguments_one");
        assertEquals("李小红", ((StudentInfoBean.DataBean) bound.get(0)).studentRealName);
        assertEquals(2, server.school.students.size());
    }

    @Test
    public void switchAccountLogsInAgain() {
        signIn("teacher1");
        // The session id from sign-in is kept, to show that picking the first account logs in
        // again with a new session that the server recognises.
        String before = jiguang.chat.utils.SessionManager.getInstance().getSessionId();
        SwitchAccountActivity accounts = Robolectric.buildActivity(SwitchAccountActivity.class).setup().get();
        tap(accounts.findViewById(R.id.list_roles), 0);
        assertEquals(MainActivity.class.getName(), nextScreen(accounts));
        assertNotNull(server.school.userOfSession(jiguang.chat.utils.SessionManager.getInstance().getSessionId()));
        assertEquals(false, before.equals(jiguang.chat.utils.SessionManager.getInstance().getSessionId()));
    }

    @Test
    public void roleManagementSwitchesTheRole() {
        signIn("teacher3");
        RoleManagementActivity roles = Robolectric.buildActivity(RoleManagementActivity.class).setup().get();
        ListView list = roles.findViewById(R.id.list_roles);
        // teacher3 has two roles; tapping the second switches the stored login type and reopens
        // the main screen.
        waitFor(() -> list.getAdapter().getCount() == 2);
        tap(list, 1);
        assertEquals(MainActivity.class.getName(), nextScreen(roles));
        assertEquals("Guardian", UserInfoManager.getInstance().getUserInfo().getLoginUserType());
    }

    @Test
    public void qrCardShowsTheUsersCode() {
        signIn("teacher1");
        QRCodeCardActivity card = Robolectric.buildActivity(QRCodeCardActivity.class,
                new Intent().putExtra("QRCode_id", "u1").putExtra("QRCode_name", "王老师")).setup().get();
        ImageView code = card.findViewById(R.id.iv_qr_code);
        // The QR image is set asynchronously, so the test waits until the image view has a
        // drawable.
        waitFor(() -> code.getDrawable() != null);
    }
}
