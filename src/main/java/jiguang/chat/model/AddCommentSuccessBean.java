package jiguang.chat.model;

import jiguang.chat.entity.CommonRespones;

/**
 * The answer to a new comment: the comment as stored.
 */
public class AddCommentSuccessBean extends CommonRespones {
    public CommentBean result;

    public static class CommentBean {
        public String commentId;
    }
}
