/*
 * Checks a set of permissions against the app's current grants.
 */
package jiguang.chat.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether the app lacks any of some permissions.
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        // Keeps the application context, so a checker does not hold on to a screen.
        this.context = context.getApplicationContext();
    }

    public boolean lacksPermissions(String... permissions) {
        // Stops at the first permission that is not granted; when no permissions are passed, the
        // answer is false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
