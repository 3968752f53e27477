/*
 * Holds a user's school domain name and the two base URLs used for that user; it is Serializable,
 * so it can travel in an Intent or be stored whole.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;

/**
 * The addresses a user's school is served at.
 */
public class DomainShortBean implements Serializable {
    public String userId;
    public String domainName;
    public String baseUrl;
    public String appBaseUrl;

    public DomainShortBean(String userId, String domainName, String baseUrl, String appBaseUrl) {
        this.userId = userId;
        this.domainName = domainName;
        this.baseUrl = baseUrl;
        this.appBaseUrl = appBaseUrl;
    }
}
