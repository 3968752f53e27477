/*
 * Plays one video file in its own activity, described by a FileInfo handed over through the
 * Intent. launch stores the FileInfo under "FILE", and onCreate reads it back, points a native
 * NiceVideoPlayer at its URL, and attaches a TxVideoPlayerController titled with the file name
 * before starting playback. Back presses go to NiceVideoPlayerManager first, and onStop releases
 * the manager's player.
 */
package jiguang.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.galtalin.baselib.utils.StatusBarUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import jiguang.chat.R;
import jiguang.chat.entity.FileInfo;

/**
 * 使用自定义控制器
 */

public class CustomVideoPlayer extends AppCompatActivity {
    private NiceVideoPlayer videoPlayer;

    public static void launch(Context context, FileInfo fileInfo){
        Intent intent = new Intent(context,CustomVideoPlayer.class);
        // The "FILE" key must match the getParcelableExtra lookup in onCreate.
        intent.putExtra("FILE",fileInfo);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When NiceVideoPlayerManager.instance().onBackPressd() returns true, the back press is
        // consumed and the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.acitivity_custom_player);
        // Needs the "FILE" extra that launch puts in; without it fileInfo is null and the setUp
        // call below throws.
        FileInfo fileInfo = getIntent().getParcelableExtra("FILE");
        videoPlayer = findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(fileInfo.fileUrl,null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(fileInfo.fileName);
        videoPlayer.setController(controller);
        // Playback starts only from the idle state; calling start on a player in any other state
        // is skipped.
        if (videoPlayer.isIdle()){
            videoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only onCreate calls start, so once the player is released here, returning to the
        // activity does not resume playback.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

}
