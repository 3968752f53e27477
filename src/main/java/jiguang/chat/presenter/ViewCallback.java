package jiguang.chat.presenter;

/**
 * What a file upload tells its screen, on the main thread: byte progress, failure, or the
 * server's raw answer. index and type are the caller's own marks of the upload.
 */
public interface ViewCallback {
    void onProgress(long totalSize, long currentSize, boolean isUpload, int index, int type);

    void onError(Exception e, String msg, int index, int type);

    void onSuccess(String response, int index, int type);
}
