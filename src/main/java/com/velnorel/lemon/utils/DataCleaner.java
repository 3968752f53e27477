package com.velnorel.lemon.utils;

import android.content.Context;

import java.io.File;

/**
 * Deletes the app's stored data: its files and databases.
 */
public class DataCleaner {

    public static void clean(Context context) {
        deleteContents(context.getFilesDir());
        for (String database : context.databaseList()) {
            context.deleteDatabase(database);
        }
    }

    /** Deletes everything inside dir, keeping dir itself. */
    static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
