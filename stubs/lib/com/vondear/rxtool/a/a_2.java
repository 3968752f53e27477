package com.vondear.rxtool.a;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.n;

/**
 * Stand-in for RxTool's RxToast (decompiled name kept): short toasts of a kind (error, warning,
 * success), shown as plain toasts. The forms with only a message use the context kept by
 * n.a(Context) and show the toast at once; the forms with a context return it for the caller to
 * show.
 */
public class a_2 {

    /** Error toast. */
    public static void a(String message) {
        a(n.a(), message).show();
    }

    /** Warning toast. */
    public static void b(String message) {
        a(n.a(), message).show();
    }

    /** Success toast. */
    public static void d(String message) {
        b(n.a(), message).show();
    }

    /** Plain toast. */
    public static Toast a(Context context, String message) {
        return Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT);
    }

    /** Success toast. */
    public static Toast b(Context context, String message) {
        return a(context, message);
    }

    /** Success toast shown for about the given milliseconds. */
    public static Toast b(Context context, String message, int durationMs) {
        return Toast.makeText(context, message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** Error toast. */
    public static Toast c(Context context, String message) {
        return a(context, message);
    }

}
