/*
 * The target, file and part name are set first; upload then builds a multipart body whose file
 * part is wrapped in ProgressBody and enqueues it on a shared client with 60-second write and read
 * timeouts. Progress, success and error are each posted to the main thread and carry the index and
 * type the caller passed, so one callback can tell several uploads apart.
 */
package jiguang.chat.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import jiguang.chat.api.AppConfig;
import jiguang.chat.network.http.HttpUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads one file as a multipart POST (under fileKey, "file" by default) to a path below the base
 * URL, with the session headers (HttpUtils.sessionRequest), reporting progress and the answer to the ViewCallback.
 */
public class FileUploader {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private ViewCallback callback;
    private String url;
    private File file;
    private String fileKey = "file";

    public FileUploader(Context context) {
    }

    public void setCallback(ViewCallback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    /**
     * Uses the callback from setCallback, with index 0 and type 0.
     */
    public void upload() {
        upload(callback, 0, 0);
    }

    /** Uploads, telling callback with the given index and type. */
    public void upload(ViewCallback callback, int index, int type) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(), new ProgressBody(fileBody, callback, index, type))
                .build();
        // url is appended to the base URL as it is, with no slash added or removed, so it must be
        // written relative to it.
        Request.Builder request = HttpUtils.sessionRequest(AppConfig.getBaseUrl() + url).post(body);
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onError(e, "上传失败，请检查网络", index, type));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body text is read here, on the network thread, so the main thread receives
                // finished text.
                String text = response.body() == null ? "" : response.body().string();
                // isSuccessful means a status from 200 to 299; any other status becomes onError,
                // with the status in the exception's message.
                boolean ok = response.isSuccessful();
                MAIN.post(() -> {
                    if (ok) {
                        callback.onSuccess(text, index, type);
                    } else {
                        callback.onError(new IOException("HTTP " + response.code()), "上传失败", index, type);
                    }
                });
            }
        });
    }

    /** Counts the bytes written and reports them. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final ViewCallback callback;
        private final int index;
        private final int type;

        ProgressBody(RequestBody body, ViewCallback callback, int index, int type) {
            this.body = body;
            this.callback = callback;
            this.index = index;
            this.type = type;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // total is the file's length and each forwarded chunk adds its byteCount; for a
            // 100,000-byte file written in 8,192-byte chunks, reports go 8192, 16384 and so on up
            // to 100,000.
            long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Copied so each posted report keeps the count at its own write, not the
                    // latest.
                    long current = written;
                    MAIN.post(() -> callback.onProgress(total, current, true, index, type));
                }
            });
            body.writeTo(counting);
            // Without this flush, bytes still held in the counting buffer would never reach the
            // request or be counted.
            counting.flush();
        }
    }
}
