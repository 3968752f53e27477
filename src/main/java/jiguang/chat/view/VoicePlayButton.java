/*
 * A horizontal row, centred vertically, that holds the voice icon and a label for the clip's
 * length.
 */
package jiguang.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jiguang.chat.R;

/**
 * A voice clip's button: its icon first (the player animates it), then its length.
 */
public class VoicePlayButton extends LinearLayout {
    private final TextView duration;

    public VoicePlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.voice_ico);
        addView(icon);
        duration = new TextView(context);
        // The padding is in raw pixels, 12 on each side.
        duration.setPadding(12, 0, 12, 0);
        addView(duration);
    }

    public void setDuration(int seconds) {
        // The length is shown in seconds followed by a double-quote mark: 15 gives 15".
        duration.setText(seconds + "\"");
    }
}
