/*
 * Empties both cache directories through DataCleaner.deleteContents, which keeps the directories
 * themselves.
 */
package com.velnorel.lemon.utils;

import android.content.Context;

/**
 * The app's cached files (pictures included), internal and external.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clearCache(Context context) {
        DataCleaner.deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null; deleteContents returns early on null.
        DataCleaner.deleteContents(context.getExternalCacheDir());
    }
}
