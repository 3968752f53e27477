/*
 * Each chat group has its jggroupid and its name.
 */
package jiguang.chat.entity;

import java.util.List;

/**
 * The user's chat groups.
 */
public class ImGroupListBean {
    public boolean sign;
    public List<DataBean> data;

    public static class DataBean {
        public long jggroupid;
        public String groupName;
    }
}
