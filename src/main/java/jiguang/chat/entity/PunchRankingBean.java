package jiguang.chat.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a punch task, best first.
 */
public class PunchRankingBean extends CommonRespones {
    public List<PunchUserDetails> result;

    public static class PunchUserDetails implements Serializable {
        public String userId;
        public String userName;
        public String head;
        /** How many days the member punched. */
        public int punchCount;
    }
}
