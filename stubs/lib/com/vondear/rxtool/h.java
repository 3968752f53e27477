package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for RxTool's size and image tool (decompiled name kept).
 */
public class h {

    /** dp to px. */
    public static int b(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                n.a().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** sp to px. */
    public static int c(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                n.a().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Recompresses as JPEG, lowering the quality until the bytes fit maxBytes (or quality 10). */
    public static Bitmap a(Bitmap bitmap, long maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap compressed = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return compressed == null ? bitmap : compressed;
    }
}
