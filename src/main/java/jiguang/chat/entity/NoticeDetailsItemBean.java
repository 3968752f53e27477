/*
 * The envelope's result holds one notice: its id, title, content, publisher and time.
 */
package jiguang.chat.entity;

/**
 * One class notice.
 */
public class NoticeDetailsItemBean extends CommonRespones {
    public NoticeDetails result;

    public static class NoticeDetails {
        public String noticeId;
        public String title;
        public String content;
        public String publisher;
        public String createTime;
    }
}
