package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' DbException: a failure of the local database.
 */
public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
