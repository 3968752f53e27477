/*
 * Tests the sign-in screens: password and SMS-code login, the agreement checkbox, tab fragments
 * across recreation, registration, the phone-login row and password reset. Actions go through type
 * and click, and click advances the main looper before and after each tap. Verification codes are
 * read from server.school.codes after the app asks for them, so tests never hardcode a code.
 * Success is judged by nextScreen, the signed-in user in UserInfoManager, or the stub server's
 * stored user.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.widget.ThirdPartyLoginView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends LemonTest {

    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    private void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void click(android.app.Activity activity, int id) {
        click(activity.findViewById(id));
    }

    private void click(View view) {
        // Two seconds of looper time pass before each click, so consecutive clicks in a test are
        // never close together on the simulated clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
        // Draining after the click runs whatever the click posted, such as toasts or started
        // requests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordLogin() {
        PersonalLoginActivity login = Robolectric.buildActivity(PersonalLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.tick_mark)).setChecked(true);
        click(login, R.id.login_btn_id);
        // With an empty account the screen stops at a local check, so the toast is already there
        // and no waiting is needed.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_phone_number, "teacher1");
        type(login, R.id.login_password, "wrong99");
        click(login, R.id.login_btn_id);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password must leave no user stored.
        assertNull(UserInfoManager.getInstance().getUserInfo());

        type(login, R.id.login_password, "lemon123");
        click(login, R.id.login_btn_id);
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("王老师", UserInfoManager.getInstance().getUserInfo().getUserName());
        // The plain password is kept on the user info, here the one typed, lemon123.
        assertEquals("lemon123", UserInfoManager.getInstance().getUserInfo().uncryptedPsd);
    }

    @Test
    public void uncheckedAgreementStopsTheLogin() {
        PersonalLoginActivity login = Robolectric.buildActivity(PersonalLoginActivity.class).setup().get();
        type(login, R.id.login_phone_number, "teacher1");
        type(login, R.id.login_password, "lemon123");
        click(login, R.id.login_btn_id);
        // With the box unticked, login shows the agreement dialog and starts no screen.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void smsCodeLogin() {
        PersonalLoginActivity login = Robolectric.buildActivity(PersonalLoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.tick_mark)).setChecked(true);
        login.findViewById(R.id.rb_verrification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Switching tabs swaps the fragment in R.id.container, and the SMS fields belong to that
        // fragment's view, not the activity's.
        View phoneTab = login.getFragmentManager().findFragmentById(R.id.container).getView();
        ((EditText) phoneTab.findViewById(R.id.login_phone_number)).setText("13800000002");
        click(phoneTab.findViewById(R.id.tv_get_auth_code));
        waitFor(() -> server.school.codes.containsKey("13800000002"));
        // After a code is sent the button counts down, starting from 60.
        assertTrue(((TextView) phoneTab.findViewById(R.id.tv_get_auth_code)).getText().toString().contains("60"));

        ((EditText) phoneTab.findViewById(R.id.login_password)).setText("000000".equals(server.school.codes.get("13800000002")) ? "111111" : "000000");
        click(phoneTab.findViewById(R.id.login_btn_id));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) phoneTab.findViewById(R.id.login_password)).setText(server.school.codes.get("13800000002"));
        click(phoneTab.findViewById(R.id.login_btn_id));
        assertEquals(MainActivity.class.getName(), nextScreen(login));
        assertEquals("李家长", UserInfoManager.getInstance().getUserInfo().getUserName());
    }

    @Test
    public void recreatedLoginScreenKeepsOneFragmentPerTab() {
        org.robolectric.android.controller.ActivityController<PersonalLoginActivity> controller =
                Robolectric.buildActivity(PersonalLoginActivity.class).setup();
        controller.get().findViewById(R.id.rb_verrification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation restores fragments already added, so tabs must reuse them rather than add new
        // ones.
        PersonalLoginActivity login = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.rb_account).performClick();
        login.findViewById(R.id.rb_verrification_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Two children means one fragment for each of the two tabs, with no duplicate left from
        // before recreation.
        assertEquals(2, ((android.view.ViewGroup) login.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void registration() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.login_phone_number, "13900000009");
        click(register, R.id.tv_get_captcha);
        waitFor(() -> server.school.codes.containsKey("13900000009"));
        // Typing the captcha checks it at once, without a button, which shows the success toast.
        type(register, R.id.et_captcha, server.school.codes.get("13900000009"));
        waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));
        // a number other than the verified one does not go on
        type(register, R.id.login_phone_number, "13900000008");
        click(register, R.id.next_step);
        // The name field belongs to the next step, so its absence means the screen stayed where it
        // was.
        assertNull(register.findViewById(R.id.et_name));
        type(register, R.id.login_phone_number, "13900000009");
        // The earlier success toast is cleared so the wait below can only pass on a new one for
        // the restored number.
        ShadowToast.reset();
        type(register, R.id.et_captcha, server.school.codes.get("13900000009"));
        waitFor(() -> "验证成功".equals(ShadowToast.getTextOfLatestToast()));

        ((CheckBox) register.findViewById(R.id.tick_mark)).setChecked(false);
        click(register, R.id.next_step);
        // With the box unticked the next step shows the agreement dialog, which is dismissed
        // before ticking it.
        AlertDialog rule = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rule.isShowing());
        rule.dismiss();

        ((CheckBox) register.findViewById(R.id.tick_mark)).setChecked(true);
        click(register, R.id.next_step);
        type(register, R.id.et_name, "周家长");
        type(register, R.id.et_password, "abc12345");
        click(register, R.id.btn_register);
        assertEquals(MainActivity.class.getName(), nextScreen(register));
        assertEquals("周家长", server.school.user("13900000009").userName);
        // A number registered here is stored as a Guardian account.
        assertEquals("Guardian", UserInfoManager.getInstance().getUserInfo().getLoginUserType());
    }

    @Test
    public void phoneLoginRowOpensAScreenThatBackCloses() {
        Activity host = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ThirdPartyLoginView row = new ThirdPartyLoginView(host);
        ViewGroup content = host.findViewById(android.R.id.content);
        // Adding, removing and adding the row again runs its attach and detach callbacks more than
        // once before it is used.
        content.addView(row);
        content.removeView(row);
        content.addView(row);
        click(row.findViewById(R.id.login_by_phone));
        LoginByMobileNumActivity phone = Robolectric.buildActivity(LoginByMobileNumActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The row is removed while the phone screen is open, so back must still work without it.
        content.removeView(row);
        phone.onBackPressed();
        assertTrue(phone.isFinishing());
    }

    @Test
    public void resetPassword() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        type(reset, R.id.et_phone, "13800000001");
        click(reset, R.id.tv_get_auth_code);
        waitFor(() -> server.school.codes.containsKey("13800000001"));
        type(reset, R.id.et_code, server.school.codes.get("13800000001"));
        type(reset, R.id.et_new_password, "newpass1");
        click(reset, R.id.btn_confirm);
        waitFor(reset::isFinishing);
        // The server stores the new password for the account that owns the number.
        assertEquals("newpass1", server.school.user("teacher1").password);
    }
}
