package com.velnorel.lemon;

import android.app.Activity;
import android.os.Looper;

import com.galtalin.baselib.AppManager;
import com.google.gson.Gson;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.utils.UserInfoManager;
import com.velnorel.lemon.utils.UserInfoSaver;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import jiguang.chat.entity.UserLoginBean;
import stubserver.Routes;
import stubserver.SchoolServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' one helper: the stand-in server around each test, a signed-in user when a test
 * needs one, a wait that lets the main looper run while the network answers, and the screen
 * started next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LemonTest {
    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.startForApp();
    }

    @After
    public void stopServer() {
        // runs what the screens left queued, such as ButterKnife re-enabling clicks
        shadowOf(Looper.getMainLooper()).idle();
        AppManager.getInstance().finishAllActivities();
        // the affairs lists of finished screens stay observers of this singleton
        jiguang.chat.event.AffairEventCenter.getInstance().deleteObservers();
        server.stop();
    }

    /** Signs in as the user of a login name, in that user's first role. */
    protected UserInfoBean signIn(String loginName) {
        Gson gson = new Gson();
        UserLoginBean.UserResultBean account = gson.fromJson(gson.toJson(
                Routes.account(server.school, server.school.user(loginName))), UserLoginBean.UserResultBean.class);
        UserInfoBean user = UserInfoBean.covertToUserInfoBean(account, account.userType.get(0));
        user.uncryptedPsd = server.school.user(loginName).password;
        UserInfoManager.getInstance().setSessionId(account.sessionId);
        UserInfoSaver.saveLogin(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Waits for the screen that the activity starts next, and gives its class name. */
    protected String nextScreen(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Runs the main looper until the condition holds, failing after five seconds. The looper's
     * clock moves on with the wait, so that messages posted with a delay are delivered too.
     */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
