/*
 * An Event can be made only through its Builder, because the constructor is private. build copies
 * the type and conversation the Builder holds into final fields, so an Event does not change after
 * it is built.
 */
package jiguang.chat.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * A chat event, posted on EventBus: its type and the conversation it concerns.
 */
public class Event {
    private final EventType type;
    private final Conversation conversation;

    private Event(Builder builder) {
        this.type = builder.type;
        this.conversation = builder.conversation;
    }

    public EventType getType() {
        return type;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        /**
         * Each call makes a new Event from the Builder's current values. Any value never set is
         * null.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
