package com.lidroid.xutils;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

/**
 * Stand-in for xUtils' DbUtils: the app's local SQLite database, one table per entity class,
 * named after the class as xUtils names it (dots replaced by underscores).
 */
public class DbUtils {
    private static final String DB_NAME = "xUtils.db";
    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context) {
        return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    public void dropTable(Class<?> entityType) throws DbException {
        try {
            database.execSQL("DROP TABLE IF EXISTS \"" + entityType.getName().replace('.', '_') + "\"");
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
