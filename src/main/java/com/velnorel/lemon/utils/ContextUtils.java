/*
 * Holds the context given to init and lazily builds one DbUtils from it on the first getDbUtils
 * call.
 */
package com.velnorel.lemon.utils;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * Keeps the application context and the app's local database.
 */
public class ContextUtils {
    private static Context context;
    private static DbUtils dbUtils;

    public static Context getContext() {
        return context;
    }

    public static void init(Context appContext) {
        context = appContext;
    }

    /**
     * Synchronized so concurrent first calls create only one DbUtils; init must run first.
     */
    public static synchronized DbUtils getDbUtils() {
        if (dbUtils == null) {
            dbUtils = DbUtils.create(context);
        }
        return dbUtils;
    }
}
