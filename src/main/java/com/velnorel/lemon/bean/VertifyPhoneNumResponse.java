package com.velnorel.lemon.bean;

/**
 * The answer to a request for an SMS code.
 */
public class VertifyPhoneNumResponse {
    public boolean sign;
    public String msg;
}
