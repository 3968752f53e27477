package com.vondear.rxtool;

import android.content.Context;
import android.os.SystemClock;

/**
 * Stand-in for RxTool's RxTool: keeps the application context for the
 * other tools and guards against fast repeated clicks.
 */
public class RxTool {
    private static Context context;
    private static long lastClickTime;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** True when called again within ms of the last accepted call; else records this call. */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
