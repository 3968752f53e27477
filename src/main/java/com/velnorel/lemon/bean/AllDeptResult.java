package com.velnorel.lemon.bean;

import java.util.List;

import jiguang.chat.entity.InvitingUserBeanDataBean;

/**
 * The departments of an organisation, each with its people.
 */
public class AllDeptResult extends BaseResponse {
    public List<Dept> data;

    public static class Dept {
        public String deptId;
        public String deptName;
        public List<InvitingUserBeanDataBean> users;
    }
}
