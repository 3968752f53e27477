package jiguang.chat.entity;

/**
 * What an Event tells.
 */
public enum EventType {
    createGroupConversation
}
