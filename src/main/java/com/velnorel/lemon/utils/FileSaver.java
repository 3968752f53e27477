package com.velnorel.lemon.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.Locale;

import jiguang.chat.utils.ToastUtils;

/**
 * Saves what the app shows: file links downloaded into Downloads, pictures registered with the gallery.
 */
public class FileSaver {
    private static final String[] DOWNLOAD_TYPES = {".apk", ".zip", ".rar", ".7z", ".tar", ".gz"};

    /** When the URL is a file to download (an archive or package), downloads it and returns true. */
    public static boolean handleDownload(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        boolean download = false;
        for (String type : DOWNLOAD_TYPES) {
            download |= lower.endsWith(type);
        }
        if (!download) {
            return false;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File target = new File(dir, new File(lower).getName());
        ToastUtils.show(activity, "开始下载：" + target.getName());
        FileDownloader.getImpl().create(url).setPath(target.getPath()).setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                ToastUtils.show(activity, "已下载至：" + task.getPath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                ToastUtils.show(activity, "下载失败");
            }
        }).start();
        return true;
    }

    /** Adds the picture, already saved at absolutePath, to the phone's gallery. */
    public static void saveToGallery(String fileName, String absolutePath, Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{absolutePath}, new String[]{"image/jpeg"}, null);
    }
}
