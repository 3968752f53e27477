package com.xiao.nicevideoplayer;

/**
 * Stand-in for NiceVideoPlayerManager (decompiled name kept): the one player that plays now.
 */
public class e {
    private static final e INSTANCE = new e();
    private NiceVideoPlayer current;

    public static e a() {
        return INSTANCE;
    }

    void a(NiceVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Back pressed: the stand-in player has no full-screen or tiny window to leave, so it never consumes it. */
    public boolean c() {
        return false;
    }

    /** Releases the current player. */
    public void b() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
