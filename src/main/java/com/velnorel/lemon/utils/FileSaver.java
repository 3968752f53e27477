package com.velnorel.lemon.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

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

    /** Adds the picture to the phone's gallery. */
    public static void saveToGallery(String fileName, String absolutePath, Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.DATA, absolutePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
