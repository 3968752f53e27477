package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayerManager: the one player that plays now.
 */
public class NiceVideoPlayerManager {
    private static final NiceVideoPlayerManager INSTANCE = new NiceVideoPlayerManager();
    private NiceVideoPlayer current;

    public static NiceVideoPlayerManager instance() {
        return INSTANCE;
    }

    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Back pressed: the stand-in player has no full-screen or tiny window to leave, so it never consumes it. */
    public boolean onBackPressd() {
        return false;
    }

    /** Releases the current player. */
    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
