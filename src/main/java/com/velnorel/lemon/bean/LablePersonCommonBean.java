package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The contacts of a grade for a course.
 */
public class LablePersonCommonBean extends BaseResponse {
    public List<DataBean> userList;

    public static class DataBean {
        public String userId;
        public String userName;
        public boolean isSelected;
    }
}
