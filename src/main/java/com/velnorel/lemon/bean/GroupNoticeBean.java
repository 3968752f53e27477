/*
 * Server answer with a group's notices; each notice is Serializable, so it can be put into an
 * Intent or Bundle.
 */
package com.velnorel.lemon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A group's notices.
 */
public class GroupNoticeBean extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String id;
        public String title;
        public String content;
    }
}
