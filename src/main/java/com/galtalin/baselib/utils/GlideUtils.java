package com.galtalin.baselib.utils;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide options the lists share.
 */
public class GlideUtils {

    public static RequestOptions placeholderOptions(int placeholder, int error) {
        return new RequestOptions().placeholder(placeholder).error(error);
    }

    /** Corners rounded by radiusDp, with the same placeholder and error image. */
    public static RequestOptions roundedOptions(Context context, int placeholder, float radiusDp) {
        int radius = Math.max(1, (int) (radiusDp * context.getResources().getDisplayMetrics().density));
        return placeholderOptions(placeholder, placeholder).transform(new RoundedCorners(radius));
    }
}
