package com.velnorel.lemon.push;

import android.content.Context;

/**
 * Signs the device in to push under the user's IM id. The push service is not rebuilt here: the
 * id is kept as this device's alias, which is all the app itself does with it.
 */
public class PushHelper {
    private static final String PREFS = "push";

    public static void login(Context context, String imUserId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("alias", imUserId).apply();
    }
}
