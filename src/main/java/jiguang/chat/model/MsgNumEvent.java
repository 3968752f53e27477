package jiguang.chat.model;

/**
 * Posted (sticky) when a list's unread count may have changed; type 2 is the affairs.
 */
public class MsgNumEvent {
    private int type;

    public void setType(int type) {
        this.type = type;
    }
}
