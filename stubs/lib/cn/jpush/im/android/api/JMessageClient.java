package cn.jpush.im.android.api;

import cn.jpush.im.android.api.model.Conversation;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the JMessage chat service, which is not rebuilt here: the group conversations
 * this device knows, kept in memory.
 */
public class JMessageClient {
    private static final Map<Long, Conversation> groupConversations = new HashMap<>();

    public static synchronized Conversation getGroupConversation(long groupId) {
        return groupConversations.get(groupId);
    }

    public static synchronized void putGroupConversation(long groupId, Conversation conversation) {
        groupConversations.put(groupId, conversation);
    }
}
