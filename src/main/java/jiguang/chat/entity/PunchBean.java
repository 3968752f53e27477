package jiguang.chat.entity;

import java.io.Serializable;

/**
 * A class group's punch (attendance) tasks.
 */
public class PunchBean extends CommonRespones {

    /** One punch task, handed between screens. */
    public static class PunchDetails implements Serializable {
        public String id;
        public String title;
        public String content;
    }
}
