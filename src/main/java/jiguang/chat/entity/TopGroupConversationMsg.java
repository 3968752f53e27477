/*
 * Pairs a group Conversation with a flag that says whether to pin it to the top or unpin it.
 */
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

public class TopGroupConversationMsg {
    public Conversation groupConversation;
    public boolean topOrCancelTop;

    public TopGroupConversationMsg(Conversation conversation, boolean isTop) {
        this.groupConversation = conversation;
        this.topOrCancelTop = isTop;
    }
}
