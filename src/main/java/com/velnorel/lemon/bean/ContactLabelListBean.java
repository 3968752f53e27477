/*
 * Server answer listing contact labels; the list and each label's id are read through getters,
 * while name and count are public fields.
 */
package com.velnorel.lemon.bean;

import java.util.List;

/**
 * The user's contact labels.
 */
public class ContactLabelListBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        public String name;
        public int count;

        public String getId() {
            return id;
        }
    }
}
