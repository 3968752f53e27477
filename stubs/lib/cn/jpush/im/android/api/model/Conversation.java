/*
 * Keeps one conversation per group id in JMessageClient's in-memory map.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;

/**
 * Stand-in for JMessage's Conversation: a group conversation kept by the in-memory chat service.
 */
public class Conversation {
    private final GroupInfo targetInfo;

    private Conversation(GroupInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    public Object getTargetInfo() {
        return targetInfo;
    }

    public static Conversation createGroupConversation(long groupId) {
        Conversation conversation = JMessageClient.getGroupConversation(groupId);
        if (conversation == null) {
            conversation = new Conversation(new GroupInfo());
            JMessageClient.putGroupConversation(groupId, conversation);
        }
        return conversation;
    }
}
