package com.vondear.rxtool.view;

import android.content.Context;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

/**
 * Stand-in for RxTool's RxToast: short toasts of a kind (plain, warning, error, success), shown as
 * plain toasts. The forms with only a message use the context kept by RxTool.init(Context) and
 * show the toast at once; the forms with a context return it for the caller to show.
 */
public class RxToast {

    public static void normal(String message) {
        normal(RxTool.getContext(), message).show();
    }

    public static void warning(String message) {
        normal(RxTool.getContext(), message).show();
    }

    public static void success(String message) {
        success(RxTool.getContext(), message).show();
    }

    public static Toast normal(Context context, String message) {
        return Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT);
    }

    public static Toast success(Context context, String message) {
        return normal(context, message);
    }

    /** Success toast shown for about the given milliseconds. */
    public static Toast success(Context context, String message, int durationMs) {
        return Toast.makeText(context, message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static Toast error(Context context, String message) {
        return normal(context, message);
    }

}
