package com.xiao.nicevideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

/**
 * Stand-in for NiceVideoPlayer: plays one URL with Android's VideoView (MediaPlayer underneath),
 * with a controller laid over it. States: idle until start, then playing, paused, completed or
 * error.
 */
public class NiceVideoPlayer extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 7;
    /** Android's MediaPlayer, the only player here (IjkPlayer is not). */
    public static final int TYPE_NATIVE = 222;

    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
        videoView.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
    }

    /** Only TYPE_NATIVE is here. */
    public void setPlayerType(int playerType) {
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    /**
     * NiceVideoPlayer's own start() acts only in the idle state and leaves resuming to restart().
     * This stub's start() also runs in other states, going straight to VideoView.start(). It never
     * reports the preparing or buffering states.
     */
    public void start() {
        if (state == STATE_IDLE) {
            videoView.setVideoURI(Uri.parse(url), headers);
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        }
        videoView.start();
        setState(STATE_PLAYING);
    }

    public void pause() {
        videoView.pause();
        setState(STATE_PAUSED);
    }

    public void release() {
        videoView.stopPlayback();
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onStateChanged(state);
        }
    }
}
