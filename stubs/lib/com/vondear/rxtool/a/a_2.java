package com.vondear.rxtool.a;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.n;

/**
 * Stand-in for RxTool's RxToast (decompiled name kept): short toasts marked by kind. The forms with
 * only a message use the context kept by n.a(Context) and show the toast at once; the forms with a
 * context return it for the caller to show.
 */
public class a_2 {

    /** Error toast. */
    public static void a(String message) {
        a(n.a(), message).show();
    }

    /** Warning toast. */
    public static void b(String message) {
        make(n.a(), "⚠ ", message, Toast.LENGTH_SHORT).show();
    }

    /** Success toast. */
    public static void d(String message) {
        b(n.a(), message).show();
    }

    /** Plain toast. */
    public static Toast a(Context context, String message) {
        return make(context, "", message, Toast.LENGTH_SHORT);
    }

    /** Success toast. */
    public static Toast b(Context context, String message) {
        return make(context, "✔ ", message, Toast.LENGTH_SHORT);
    }

    /** Success toast shown for about the given milliseconds. */
    public static Toast b(Context context, String message, int durationMs) {
        return make(context, "✔ ", message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /** Error toast. */
    public static Toast c(Context context, String message) {
        return make(context, "✖ ", message, Toast.LENGTH_SHORT);
    }

    private static Toast make(Context context, String mark, String message, int duration) {
        return Toast.makeText(context, mark + (message == null ? "" : message), duration);
    }
}
