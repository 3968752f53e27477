/*
 * load starts a background thread that walks external storage depth first into one list, then
 * hands the list or a failure to the view on the UI thread. The extension is lowered once in the
 * constructor and every name before matching, so case does not matter. detach only clears the
 * view; a running walk carries on.
 */
package jiguang.chat.presenter;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the files of one kind (an extension such as "doc", which also takes "docx") on the
 * phone's storage, off the main thread.
 */
public class FileListPresenter {
    /**
     * The walk lists folders up to six levels below the storage root; a folder at depth seven
     * returns before its children are looked at.
     */
    private static final int MAX_DEPTH = 6;
    private final Activity activity;
    private final String type;
    private FileListView view;

    public interface FileListView {
        void onStartLoad();

        void onFilesLoaded(List<File> files);

        void onLoadFailed();
    }

    public FileListPresenter(Activity activity, String type) {
        this.activity = activity;
        this.type = type.toLowerCase(Locale.ROOT);
    }

    public void setView(FileListView view) {
        this.view = view;
    }

    public void load() {
        if (view != null) {
            view.onStartLoad();
        }
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            boolean ok = true;
            try {
                collect(Environment.getExternalStorageDirectory(), 0, files);
            } catch (SecurityException e) {
                ok = false;
            }
            // Copied into a final local because the lambda cannot capture ok, which is reassigned.
            boolean loaded = ok;
            activity.runOnUiThread(() -> {
                // The view may have been detached while the walk ran.
                if (view == null) {
                    return;
                }
                if (loaded) {
                    view.onFilesLoaded(files);
                } else {
                    view.onLoadFailed();
                }
            });
        }).start();
    }

    private void collect(File dir, int depth, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null || depth > MAX_DEPTH) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory() && !name.startsWith(".")) {
                collect(child, depth + 1, into);
            } else if (name.endsWith("." + type) || name.endsWith("." + type + "x")) {
                into.add(child);
            }
        }
    }

    public void detach() {
        view = null;
    }
}
