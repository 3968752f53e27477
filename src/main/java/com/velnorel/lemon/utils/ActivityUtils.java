package com.velnorel.lemon.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the main screen, for code that needs an activity rather than the application.
 */
public class ActivityUtils {
    private static WeakReference<Activity> mainActivity = new WeakReference<>(null);

    public static void init(Activity activity) {
        mainActivity = new WeakReference<>(activity);
    }
}
