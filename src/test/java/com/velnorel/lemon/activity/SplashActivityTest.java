/*
 * Checks where the splash screen sends each kind of start: with no stored user, to login; with a
 * normal user, to the main screen; with a user still on an initial password, to the password
 * change first, then to main once that screen reports success.
 */
package com.velnorel.lemon.activity;

import android.app.Activity;
import android.content.Intent;

import com.velnorel.lemon.LemonTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends LemonTest {

    /**
     * Polls until either a plain start or a start for a result is queued, since the password
     * change is opened for a result; it then takes the next started intent.
     */
    private Intent nextOf(ShadowActivity splash) {
        waitFor(() -> splash.peekNextStartedActivity() != null
                || splash.peekNextStartedActivityForResult() != null);
        return splash.getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PersonalLoginActivity.class.getName(), nextOf(shadowOf(splash)).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedUserGoesStraightToMain() {
        signIn("teacher1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextOf(shadowOf(splash)).getComponent().getClassName());
    }

    @Test
    public void initialPasswordIsChangedFirst() {
        signIn("teacher2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent change = nextOf(shadowOf(splash));
        assertEquals(ModifyPasswordActivity.class.getName(), change.getComponent().getClassName());
        // The signed-in user's current password is handed to the change screen as oldPwd.
        assertEquals("abc123", change.getStringExtra("oldPwd"));

        // Feeding RESULT_CHANGED back makes the splash start main and finish.
        shadowOf(splash).receiveResult(change, ModifyPasswordActivity.RESULT_CHANGED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
