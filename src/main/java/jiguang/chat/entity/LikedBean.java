package jiguang.chat.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the users who liked a post.
 */
public class LikedBean extends CommonRespones {
    public List<LikedUser> result = new ArrayList<>();

    public static class LikedUser {
        public String userId;
        public String userName;
        public String head;
        public String time;
    }
}
