package com.velnorel.lemon.bean;

import java.util.List;

/**
 * One page of a course's picture library.
 */
public class GalleryBean extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String url;
        public String createTime;
    }
}
