package com.galtalin.baselib.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galtalin.baselib.utils.GlideUtils;

/**
 * Loads pictures into views, with a default picture while loading and on failure.
 */
public class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public void load(ImageView view, String url, int defaultRes) {
        Glide.with(context).load(url).apply(GlideUtils.placeholderOptions(defaultRes, defaultRes)).into(view);
    }
}
