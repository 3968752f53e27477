package jiguang.chat.entity;

/**
 * Posted after a login: the screens showing the user's data refresh.
 */
public class NotifyRefreshEevent {
    public final boolean refresh;

    public NotifyRefreshEevent(boolean refresh) {
        this.refresh = refresh;
    }
}
