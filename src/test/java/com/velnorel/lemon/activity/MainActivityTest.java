/*
 * Drives the main screen against the test server. Each test signs in as a stored login and builds
 * MainActivity through its full lifecycle. It then taps bottom-bar tabs, grid cells, menu rows and
 * dialogs, and checks which activity was started, what the server recorded or what the views show.
 * Tabs are found by fragment tag, and after a tap the main looper is idled so posted fragment
 * transactions and dialog shows run before the asserts. The web-page test also fetches the URL the
 * page loaded, to check the server's answer for each user.
 */
package com.velnorel.lemon.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.baselib.views.bottombar.BottomBarItem;
import com.galtalin.baselib.views.bottombar.BottomBarLayout;
import com.velnorel.lemon.LemonTest;
import com.velnorel.lemon.R;
import com.velnorel.lemon.fragment.ApplicationFragment;
import com.velnorel.lemon.fragment.NewPersonalFragment;
import com.velnorel.lemon.utils.UserInfoManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import jiguang.chat.entity.NotifyRefreshEevent;
import jiguang.chat.utils.SessionManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends LemonTest {

    /**
     * Signs in before the activity is built so its setup already sees that user; setup() runs
     * create, start, resume and visible, so the tab fragments exist when this returns.
     */
    private MainActivity openMain(String loginName) {
        signIn(loginName);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when no fragment holds the tag. The tags need not match the tab's content:
     * "contact" holds the ApplicationFragment and "affair" the personal fragment.
     */
    private Fragment tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity main = openMain("teacher1");
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar_layout);
        assertTrue(tab(main, "contact") instanceof ApplicationFragment);
        // tabs set again replace the first ones
        List<BottomBarItem> tabs = new ArrayList<>();
        for (String title : new String[]{"事务", "应用", "我的"}) {
            tabs.add(new BottomBarItem().setTitle(title));
        }
        // Replaces the bar's items with three new ones; the child count of 3 shows the old items
        // were removed rather than kept alongside.
        bar.setTabList(tabs, 1);
        assertEquals(3, bar.getChildCount());
        // Clicking the first tab and then the third, then idling, must leave only the "affair"
        // fragment visible, so the asserts check that the last click wins.
        bar.getChildAt(0).performClick();
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tab(main, "message").isHidden());
        assertTrue(tab(main, "contact").isHidden());
        assertFalse(tab(main, "affair").isHidden());

        // The first back press leaves the activity running and the second, made right after it,
        // finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void applicationGridOpensTheAppPage() {
        MainActivity main = openMain("teacher1");
        GridView grid = main.findViewById(R.id.all_list);
        // The app list loads asynchronously, so waitFor polls until the adapter exists and holds
        // the three apps the server serves.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the intent queued, so the following getNextStartedActivity reads the same
        // one and checks its web_base_url, built from the server base URL and the app id; the
        // click also reports a hit for app1 to the server.
        assertEquals(AppDetailActivity.class.getName(), shadowOf(main).peekNextStartedActivity().getComponent().getClassName());
        assertEquals(server.baseUrl + "h5/app?id=app1",
                shadowOf(main).getNextStartedActivity().getStringExtra("web_base_url"));
        waitFor(() -> server.school.hits.containsKey("app1"));

        // a new view of the tab shows the loaded list, and a change of login loads it again
        ApplicationFragment apps = (ApplicationFragment) tab(main, "contact");
        // Detaching and attaching rebuilds the fragment's view, and the new grid must show all
        // three apps with no wait, so the fragment keeps the loaded list across view recreation.
        main.getSupportFragmentManager().beginTransaction().detach(apps).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(apps).commitNow();
        GridView again = apps.getView().findViewById(R.id.all_list);
        assertEquals(3, again.getAdapter().getCount());
        // After one app is removed on the server, posting NotifyRefreshEevent(true) makes the
        // fragment reload, so the count drops from 3 to 2.
        server.school.apps.remove(1);
        EventBus.getDefault().post(new NotifyRefreshEevent(true));
        waitFor(() -> again.getAdapter().getCount() == 2);
    }

    @Test
    public void personalTabShowsTheUserAndItsMenus() {
        MainActivity main = openMain("teacher1");
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NewPersonalFragment personal = (NewPersonalFragment) tab(main, "affair");
        assertEquals("王老师", ((TextView) personal.getView().findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("班主任", ((TextView) personal.getView().findViewById(R.id.tv_role)).getText().toString());

        // A RecyclerView binds no rows until it is measured and laid out; the 1000 by 1000 layout
        // binds both menu rows so findViewHolderForAdapterPosition can return them.
        RecyclerView menu = personal.getView().findViewById(R.id.rcv_one);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 1000);
        assertEquals(2, menu.getAdapter().getItemCount());
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // nextScreen is checked after each click and must name the screen that this row or icon
        // opens.
        assertEquals(RoleManagementActivity.class.getName(), nextScreen(main));
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(SwitchAccountActivity.class.getName(), nextScreen(main));
        personal.getView().findViewById(R.id.iv_code).performClick();
        assertEquals(QRCodeCardActivity.class.getName(), nextScreen(main));

        // Logging out goes through a confirm dialog fragment; confirming opens the login screen
        // and clears both the stored user and the chat session id.
        personal.getView().findViewById(R.id.card_view_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) main.getFragmentManager().findFragmentByTag("");
        confirm.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(PersonalLoginActivity.class.getName(), nextScreen(main));
        assertNull(UserInfoManager.getInstance().getUserInfo());
        assertNull(SessionManager.getInstance().getSessionId());
    }

    @Test
    public void profilePictureIsChosenCroppedAndUploaded() {
        // Storage permissions are granted first; the choose-picture button then passes through the
        // app's own permission dialog before it starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = openMain("teacher1");
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar_layout)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tab(main, "affair").getView().findViewById(R.id.iv_profile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.face_select_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission_accept).performClick();
        // The picked image URI is fed back as the result, and the activity answers by starting a
        // crop request.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // The crop result carries a 20 by 20 bitmap under "data"; uploading it makes the server
        // store a header path that starts with file/head/u1-.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        waitFor(() -> server.school.user("teacher1").header.startsWith("file/head/u1-"));
    }

    /** What the server answers for a URL that the app's web page loads: the code, then the page. */
    private String[] fetch(String url) throws IOException {
        // A fresh client is used for each call and the response is closed by try-with-resources
        // after the body is read; an error status comes back as its code and is not thrown.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return new String[]{String.valueOf(answer.code()), answer.body().string()};
        }
    }

    @Test
    public void helpAndComplaintRowsLoadTheirPagesForEachUser() throws IOException {
        // Each pair is a login and the display name that the second row's page must show for that
        // user.
        String[][] users = {{"teacher1", "王老师"}, {"parent1", "李家长"}};
        for (String[] user : users) {
            MainActivity main = openMain(user[0]);
            ((BottomBarLayout) main.findViewById(R.id.bottom_bar_layout)).getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView menu = tab(main, "affair").getView().findViewById(R.id.rcv_two);
            menu.measure(0, 0);
            menu.layout(0, 0, 1000, 1000);
            // For rows 1 and 2 of the second menu, only the page opened by row 2 contains the
            // user's name, and the page opened by row 1 must not.
            for (int row = 1; row <= 2; row++) {
                menu.findViewHolderForAdapterPosition(row).itemView.performClick();
                Intent intent = shadowOf(main).getNextStartedActivity();
                // The started intent is replayed into a real AppDetailActivity; its WebView is the
                // first child of app_web, and the last URL it loaded is fetched straight from the
                // server.
                AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
                WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.app_web)).getChildAt(0);
                String[] answer = fetch(shadowOf(web).getLastLoadedUrl());
                assertEquals("200", answer[0]);
                assertEquals(row == 2, answer[1].contains(user[1]));
            }
        }
        // An opinion request for a user id the server does not know must not get a 200.
        assertNotEquals("200", fetch(server.baseUrl + "opinion?uId=u99&userName=x")[0]);
    }
}
