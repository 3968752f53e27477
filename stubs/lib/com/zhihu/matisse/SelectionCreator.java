package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator: the picker's options.
 * Android's picker honours the media type and whether several items may be chosen; the look of
 * Matisse's own grid (counting, columns, thumbnails, orientation, toolbar, originals) has no
 * counterpart there, so those options are taken and have no effect.
 */
public class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    private OnSelectedListener listener;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean single) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        return this;
    }

    public SelectionCreator maxOriginalSize(int sizeMb) {
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean hide) {
        return this;
    }

    /** Starts the picker. */
    public void forResult(int requestCode) {
        boolean video = mimeTypes.contains(MimeType.MP4);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.start(intent, requestCode, listener);
    }
}
