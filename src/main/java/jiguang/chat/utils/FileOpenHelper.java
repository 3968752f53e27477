package jiguang.chat.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.velnorel.lemon.activity.FileReviewActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jiguang.chat.api.AppConfig;
import jiguang.chat.entity.CommonStringRespones;
import jiguang.chat.presenter.BasePresenter;
import jiguang.chat.presenter.LoadCallback;

/**
 * Opens a class group's files: plays a voice clip, or shows a document in the file review screen.
 */
public class FileOpenHelper {
    private static MediaPlayer player;

    /** Plays the clip at url, stopping the one that plays. */
    public static void playAudio(Context context, String url) {
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build());
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(mp -> mp.start());
            player.prepareAsync();
        } catch (IOException e) {
            ToastUtils.show(context, "无法播放");
        }
    }

    /** Opens the file of that id in the file review screen, with a token for the download. */
    public static void openFile(FragmentActivity activity, String id, String fileName) {
        Map<String, Object> params = new HashMap<>();
        params.put("clientId", "class");
        BasePresenter<CommonStringRespones> presenter = new BasePresenter<>();
        presenter.setCallback(new LoadCallback<CommonStringRespones>() {
            @Override
            public void onStartLoad() {
            }

            @Override
            public void onSuccess(CommonStringRespones data) {
                FileReviewActivity.start(activity, AppConfig.getBaseUrl() + "file/class/" + id + "/?token="
                        + data.result + "&fileName=" + Uri.encode(fileName));
            }

            @Override
            public void onFailed(boolean showMessage, String msg) {
                ToastUtils.show(activity, msg);
            }
        });
        presenter.subscribe(BasePresenter.service().getUserToken(params));
    }
}
