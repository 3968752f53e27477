package com.vondear.rxtool;

import android.content.Context;
import android.os.SystemClock;

/**
 * Stand-in for RxTool's core tool (decompiled name kept): keeps the application context for the
 * other tools and guards against fast repeated clicks.
 */
public class n {
    private static Context context;
    private static long lastClickTime;

    public static void a(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context a() {
        return context;
    }

    /** True when called again within ms of the last accepted call; else records this call. */
    public static boolean a(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
