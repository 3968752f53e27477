package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils' HttpException: a failed HTTP exchange.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
