package com.velnorel.lemon.bean;

/**
 * The plain server answer: whether the call succeeded, and its message.
 */
public class BaseResponse {
    public boolean sign;
    public String msg;
}
