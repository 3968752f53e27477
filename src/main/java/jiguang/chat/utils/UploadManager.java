package jiguang.chat.utils;

import jiguang.chat.presenter.FileUploader;
import jiguang.chat.presenter.ViewCallback;

/**
 * Starts uploads in the background; each reports to its callback on the main thread with the
 * index and type it was started with.
 */
public class UploadManager {

    public void upload(FileUploader uploader, int type, ViewCallback callback, int index) {
        uploader.upload(callback, index, type);
    }
}
