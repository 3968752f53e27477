/*
 * Plays audio clips through one shared MediaPlayer held in a single field. play releases any
 * previous player first. Completion, an error or a failed start each release the current player
 * before the callback hears of it.
 */
package com.galtalin.baselib.utils.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one audio clip at a time: a new clip stops the one playing.
 */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public void play(Context context, Uri uri, PlayCallback callback) {
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(mp -> {
            stop();
            callback.onComplete(uri);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            callback.onError(uri);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener, and the callback hears only onError.
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            mediaPlayer.start();
            callback.onStart(uri);
        } catch (Exception e) {
            stop();
            callback.onError(uri);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
