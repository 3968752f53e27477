package com.velnorel.lemon.bean;

import java.io.Serializable;

/**
 * The answer to an SMS code check: code "0" for a new user, "1" for a known one (data holds the
 * account and its roles), "2" while the account is being synchronised.
 */
public class CheckVertifyCodeResponse implements Serializable {
    public boolean sign;
    public String msg;
    public String code;
    public Object data;
}
