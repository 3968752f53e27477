package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import com.vondear.rxtool.RxTool;

/**
 * Stand-in for the Matisse media picker: it hands the choice to Android's own content picker
 * (ACTION_GET_CONTENT) and reads the chosen items back from the result.
 */
public class Matisse {
    private static OnSelectedListener selectedListener;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    void start(Intent intent, int requestCode, OnSelectedListener listener) {
        selectedListener = listener;
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // Matisse calls this listener each time the selection changes inside its picker. This stub
        // calls it only when obtainResult runs, always with an empty path list. obtainPathResult
        // also goes through here, so each of the two calls fires it.
        if (selectedListener != null) {
            selectedListener.onSelected(uris, new ArrayList<>());
        }
        return uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        Context context = RxTool.getContext();
        for (Uri uri : obtainResult(data)) {
            paths.add(pathOf(context, uri));
        }
        return paths;
    }

    private static String pathOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // a provider without a DATA column: the Uri itself is the best path there is
        }
        return uri.toString();
    }
}
