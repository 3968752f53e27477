package com.velnorel.lemon.bean;

/**
 * A contact as the app's local database kept it (table dropped at logout).
 */
public class ContactOldBean {
    public String userId;
    public String userName;
    public String mobile;
}
