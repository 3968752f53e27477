package com.velnorel.lemon.bean;

/**
 * A new work group: its chat group's id.
 */
public class CreateWorkGroupResponse extends BaseResponse {
    public long jggroupid;
}
