package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for NiceVideoPlayer's TxVideoPlayerController: the title at the top and one
 * play/pause button at the bottom, showing the player's state.
 */
public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final Button playPause;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0x88000000);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        playPause = new Button(context);
        playPause.setText("播放");
        // Any tap made while the player is not playing calls start(), including from the error and
        // completed states; the real controller offers separate retry and replay views for those
        // states instead.
        playPause.setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.getState() == NiceVideoPlayer.STATE_PLAYING) {
                player.pause();
            } else {
                player.start();
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    void setPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    void onStateChanged(int state) {
        switch (state) {
            case NiceVideoPlayer.STATE_PLAYING:
                playPause.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                playPause.setText("播放失败，重试");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                playPause.setText("重播");
                break;
            default:
                playPause.setText("播放");
        }
    }
}
