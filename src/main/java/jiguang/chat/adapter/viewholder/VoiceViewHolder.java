/*
 * Holds three child views of a voice item, each found once by id when the holder is built, so
 * binding code can reuse them.
 */
package jiguang.chat.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.view.VoicePlayButton;

public class VoiceViewHolder extends RecyclerView.ViewHolder {
    public VoicePlayButton voicePlay;
    public ImageView removeBtn;
    public TextView uploadFailed;

    public VoiceViewHolder(View itemView) {
        super(itemView);
        // The generic lookup casts to VoicePlayButton, so a view of another class under that id
        // throws ClassCastException.
        voicePlay = itemView.findViewById(R.id.voice_play);
        removeBtn = itemView.findViewById(R.id.remove_voice);
        uploadFailed = itemView.findViewById(R.id.upload_failed);
    }
}
