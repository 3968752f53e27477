/*
 * Opens the file at a path in an app that handles its type, and shows a toast when no app does.
 */
package jiguang.chat.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.vondear.rxtool.RxFileTool;

import java.io.File;
import java.util.Locale;

/**
 * Opens a downloaded file with an app that can show it.
 */
public class FileUtils {

    public static void openFile(Context context, String fileName, String path) {
        File file = new File(path);
        String name = fileName == null ? file.getName() : fileName;
        // The extension is the text after the last dot, lowercased: "Report.PDF" gives "pdf". A
        // name without a dot is used whole.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = RxFileTool.getUriForFile(context, file);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "没有可以打开此文件的应用");
        }
    }
}
