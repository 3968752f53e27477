package jiguang.chat.entity;

import java.util.List;

/**
 * One member's answers to a punch task, a record a day.
 */
public class PunchData extends CommonRespones {
    public List<PunchRecord> result;

    public static class PunchRecord {
        public String date;
        public String content;
    }
}
