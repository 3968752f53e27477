package com.vondear.rxtool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for RxTool's RxImageTool: sizes and image compression.
 */
public class RxImageTool {

    /** dp to px. */
    public static int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                RxTool.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** sp to px. */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                RxTool.getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Recompresses as JPEG, lowering the quality until the bytes fit maxBytes (or quality 10). */
    public static Bitmap compressByQuality(Bitmap bitmap, long maxBytes) {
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
