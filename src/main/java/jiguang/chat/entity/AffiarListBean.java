package jiguang.chat.entity;

import java.util.List;

/**
 * One page of the user's affairs (messages from the school's applications).
 */
public class AffiarListBean extends CommonRespones {
    public List<ResultBean> result;

    public static class ResultBean {
        public String msgReceiveId;
        public String title;
        public String content;
        public String createTime;
        /** 0 unread, 1 read. */
        public int status;
        /** An http URL, or "groupId,msgId,noticeType,orgType" for a class notice. */
        public String appHome;
        public String clientName;
        public String clientId;
        /** The kind of affair, as the lists are split. */
        public int msgType;
        /** Chosen in delete mode; kept on the device only. */
        public transient boolean isSelected;

        @Override
        public boolean equals(Object o) {
            return o instanceof ResultBean && msgReceiveId != null && msgReceiveId.equals(((ResultBean) o).msgReceiveId);
        }

        @Override
        public int hashCode() {
            return msgReceiveId == null ? 0 : msgReceiveId.hashCode();
        }
    }
}
