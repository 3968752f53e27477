package jiguang.chat.entity;

import java.util.List;

/**
 * The groups the user is in.
 */
public class GroupListBean {
    public boolean sign;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String name;
        /** The group's picture: a URL, or a file on the device when isLocalPath. */
        public String remark2;
        public boolean isLocalPath;
    }
}
