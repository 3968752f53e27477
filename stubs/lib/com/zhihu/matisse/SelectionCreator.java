package com.zhihu.matisse;

import android.content.Intent;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.Set;

/**
 * Stand-in for Matisse's SelectionCreator (decompiled member names kept): the picker's options.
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

    /** countable */
    public SelectionCreator b(boolean countable) {
        return this;
    }

    /** capture */
    public SelectionCreator c(boolean capture) {
        return this;
    }

    /** showSingleMediaType */
    public SelectionCreator a(boolean single) {
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        return this;
    }

    /** maxSelectable */
    public SelectionCreator a(int max) {
        maxSelectable = max;
        return this;
    }

    /** gridExpectedSize */
    public SelectionCreator d(int size) {
        return this;
    }

    /** restrictOrientation */
    public SelectionCreator c(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    /** setOnSelectedListener */
    public SelectionCreator a(OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /** originalEnable */
    public SelectionCreator d(boolean enable) {
        return this;
    }

    /** maxOriginalSize */
    public SelectionCreator b(int sizeMb) {
        return this;
    }

    /** autoHideToolbarOnSingleTap */
    public SelectionCreator e(boolean hide) {
        return this;
    }

    /** forResult: starts the picker. */
    public void e(int requestCode) {
        boolean video = mimeTypes.contains(MimeType.MP4);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(video ? "video/*" : "image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        matisse.start(intent, requestCode, listener);
    }
}
