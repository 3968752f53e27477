package com.velnorel.lemon.bean;

/**
 * Posted (sticky) when a group's picture changed: the group, and the picture's path or URL.
 */
public class UpdateGroupHeader {
    public String id;
    public String path;
    public boolean isLocalPath;
}
