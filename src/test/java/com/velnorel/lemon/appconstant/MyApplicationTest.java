package com.velnorel.lemon.appconstant;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.velnorel.lemon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startConfiguresLoadSirAndFollowsTheNetwork() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getInstance());

        View content = new TextView(app);
        int[] reloads = {0};
        LoadService service = LoadSir.getDefault().register(content, callback -> { }, v -> reloads[0]++);
        FrameLayout layout = service.getLoadLayout();
        assertEquals(View.VISIBLE, content.getVisibility());
        service.showCallback(EmptyCallback2.class);
        assertEquals(View.GONE, content.getVisibility());
        assertNotNull(layout.findViewById(R.id.no_content));
        service.showCallback(ErrorCallback2.class);
        layout.getChildAt(1).performClick();
        assertEquals(1, reloads[0]);
        service.showSuccess();
        assertEquals(1, layout.getChildCount());

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.hasNetwork);
        assertTrue(app.isWifi);

        shadowOf(manager).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.hasNetwork);
    }
}
