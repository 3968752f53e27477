package com.vondear.rxtool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for RxTool's RxSPTool: values kept in SharedPreferences.
 */
public class RxSPTool {
    private static final String NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
