/*
 * Shows a bottom-anchored dialog whose yes button closes it and downloads the picture at the url
 * given through setUrl, on a new thread, using the shared OkHttpClient. The bytes stream into a
 * new file in the public Pictures directory. Each chunk read posts onLoading to a main-thread
 * handler; after that comes either onSuccess with the file or onFailure wrapping any IOException.
 * setUrl and setOnDownLoadPicListenner must both be called before the yes tap, because the tap
 * reads both fields at that moment.
 */
package com.velnorel.lemon.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;

import com.lidroid.xutils.exception.HttpException;
import com.velnorel.lemon.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers to save the picture being viewed; saving downloads it into the phone's Pictures folder
 * and reports progress and the result on the main thread.
 */
public class SavePicDialog extends Dialog {
    /**
     * One client is shared by every dialog, so all downloads use the same OkHttp connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * The download runs on a worker thread, so every listener call goes through this handler to
     * reach the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private String url;
    private OnDownLoadPicListenner listener;

    public interface OnDownLoadPicListenner {
        void onFailure(HttpException e, String msg);

        void onLoading(long total, long current, boolean isUploading);

        void onSuccess(File file);
    }

    public SavePicDialog(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnDownLoadPicListenner(OnDownLoadPicListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save_pic);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_no).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_yes).setOnClickListener(v -> {
            // The dialog is dismissed first. The download carries on after it is gone and reports
            // only through the listener.
            dismiss();
            download(url, listener);
        });
    }

    private void download(String url, OnDownLoadPicListenner listener) {
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The result of mkdirs is ignored. If the folder cannot be made, opening the output
            // stream fails and that IOException ends in onFailure.
            dir.mkdirs();
            // The name is the current time in milliseconds. The .jpg suffix is fixed whatever type
            // the server sends.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx reply is turned into an IOException, so it takes the same onFailure
                // path as a network error; for example, a 404 gives the message "HTTP 404".
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // OkHttp reports -1 when the server sends no length, so onLoading can receive a
                // total of -1.
                long total = response.body().contentLength();
                long current = 0;
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, and the > 0 test stops the loop there.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        // The count is copied into an effectively final local so each posted
                        // lambda reports this chunk's count, not a later one.
                        long done = current;
                        main.post(() -> listener.onLoading(total, done, false));
                    }
                }
                // This runs after the inner try has closed both streams, so the file is complete
                // when onSuccess sees it.
                main.post(() -> listener.onSuccess(file));
            } catch (IOException e) {
                main.post(() -> listener.onFailure(new HttpException(e), e.getMessage()));
            }
        }).start();
    }
}
