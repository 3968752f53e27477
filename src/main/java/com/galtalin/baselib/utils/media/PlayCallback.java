package com.galtalin.baselib.utils.media;

import android.net.Uri;

/**
 * What AudioPlayer tells about one clip, on the main thread.
 */
public interface PlayCallback {
    void onStart(Uri uri);

    void onComplete(Uri uri);

    void onError(Uri uri);
}
