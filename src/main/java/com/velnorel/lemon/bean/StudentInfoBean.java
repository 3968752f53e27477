package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The students bound to a parent.
 */
public class StudentInfoBean {
    public boolean sign;
    public String msg;
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String studentUserId;
        public String studentRealName;
        public String studentNo;
        /** Chosen in the list; kept on the device only. */
        public boolean isChecked;
    }
}
