/*
 * Covers the settings and profile screens and the small dialogs they use. Each test builds one
 * activity, often SettingActivity only as a host for a dialog, and clicks its buttons. It then
 * checks the started screen, the toast, the stored user, the cache or the server. Dialogs are
 * built and shown directly, and the listeners passed in record the choices for the test to
 * compare.
 */
package com.velnorel.lemon.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.ChangeFaceDialog;
import com.velnorel.lemon.widget.ClearCacheDialog;
import com.velnorel.lemon.widget.CompleteInfoDialog;
import com.velnorel.lemon.widget.CompletePhoneDialog;
import com.velnorel.lemon.widget.GenderSelectedDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileScreensTest extends LemonTest {

    @Test
    public void settingsSwitchAccountAndLogOut() {
        signIn("teacher1");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Switch account only opens its screen, while exit account needs the confirm dialog before
        // it opens login and clears the stored user.
        settings.findViewById(R.id.switch_account).performClick();
        assertEquals(SwitchAccountActivity.class.getName(), nextScreen(settings));
        settings.findViewById(R.id.exit_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) settings.getFragmentManager().findFragmentByTag("")).getDialog()
                .findViewById(R.id.tv_confirm).performClick();
        assertEquals(PersonalLoginActivity.class.getName(), nextScreen(settings));
        assertNull(UserInfoManager.getInstance().getUserInfo());
    }

    @Test
    public void clearCacheClearsFilesAndTheStoredUser() throws Exception {
        signIn("teacher1");
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(host.getCacheDir(), "picture.jpg");
        // A file placed in the cache directory must be deleted by the dialog's button, which also
        // clears the stored user and dismisses the dialog.
        assertTrue(cached.createNewFile());
        ClearCacheDialog dialog = new ClearCacheDialog(host);
        dialog.show();
        dialog.findViewById(R.id.back_to_login).performClick();
        assertFalse(cached.exists());
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void textEditorSavesTheRealNameAndRefusesAnEmptyOne() {
        signIn("teacher1");
        // Edit_Type 3 selects the real-name editor; saving with the field empty shows the
        // empty-input toast and leaves the screen open.
        EditTextActivity editor = Robolectric.buildActivity(EditTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditTextActivity.class).putExtra("Edit_Type", 3)).setup().get();
        editor.findViewById(R.id.header_right_txt_btn).performClick();
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.edit_activity_edt)).setText("王明");
        // With text entered, save sends the name to the server, updates the stored user and
        // finishes; waitFor covers the asynchronous request.
        editor.findViewById(R.id.header_right_txt_btn).performClick();
        waitFor(editor::isFinishing);
        assertEquals("王明", server.school.user("teacher1").userName);
        assertEquals("王明", UserInfoManager.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void genderAndFaceDialogsReturnTheChoice() {
        // No sign-in is needed here, because the dialogs only need an activity as host.
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // The gender dialog hands its choice to the callback as a string: the woman button gives
        // "0". The face dialog's take-picture button runs the second listener, so the list reads
        // [0, camera], and each dialog closes after its click.
        GenderSelectedDialog gender = new GenderSelectedDialog(host, chosen::add);
        gender.show();
        gender.findViewById(R.id.selected_woman_btn).performClick();
        ChangeFaceDialog face = new ChangeFaceDialog(host, "更换头像");
        face.setClickListener(() -> chosen.add("album"), () -> chosen.add("camera"));
        face.show();
        face.findViewById(R.id.face_take_pic).performClick();
        assertEquals("[0, camera]", chosen.toString());
        assertFalse(gender.isShowing() || face.isShowing());
    }

    @Test
    public void loginStateChangeGoesToTheRightScreen() {
        // With no one signed in, the state screen opens login; after signIn, actionType 1 makes it
        // open the main screen instead.
        LoginStateChangeActivity loggedOut = Robolectric.buildActivity(LoginStateChangeActivity.class).setup().get();
        assertEquals(PersonalLoginActivity.class.getName(), nextScreen(loggedOut));
        signIn("teacher1");
        LoginStateChangeActivity back = Robolectric.buildActivity(LoginStateChangeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginStateChangeActivity.class).putExtra("actionType", 1)).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(back));
    }

    @Test
    public void feedbackTabsListWhoConfirmed() {
        signIn("teacher1");
        // Before the screen loads, the server records user u2 as a reader of notice n1, and the
        // confirmed list must show that reader's display name.
        server.school.group.noticeReaders.put("n1", new ArrayList<>(java.util.Arrays.asList("u2")));
        StateFeedBackActivity feedback = Robolectric.buildActivity(StateFeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StateFeedBackActivity.class).putExtra("arguments_one", "n1")
                        .putExtra("arguments_two", new String[]{"1", "3"})).setup().get();
        // arguments_one carries the notice id and arguments_two a two-element string array. The
        // first child fragment's root view is the ListView of readers who confirmed.
        ListView confirmed = (ListView) feedback.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> confirmed.getAdapter().getCount() == 1);
        assertEquals("李家长", confirmed.getAdapter().getItem(0));
    }

    @Test
    public void completionDialogsOpenTheirScreens() {
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        CompleteInfoDialog info = new CompleteInfoDialog(host);
        // bindData returns the dialog so show() can be chained; its go_to button opens
        // CompleteInfoActivity.
        info.bindData("org1").show();
        info.findViewById(R.id.go_to).performClick();
        assertEquals(CompleteInfoActivity.class.getName(), nextScreen(host));
        CompletePhoneDialog phone = new CompletePhoneDialog(host);
        // The phone dialog's back_to_login button opens login, and its go_to button opens
        // CompletePhoneInfoActivity.
        phone.bindData(1).show();
        phone.findViewById(R.id.back_to_login).performClick();
        assertEquals(PersonalLoginActivity.class.getName(), nextScreen(host));
        phone.findViewById(R.id.go_to).performClick();
        assertEquals(CompletePhoneInfoActivity.class.getName(), nextScreen(host));
    }
}
