package jiguang.chat.event;

import java.util.Observable;

/**
 * Tells the affairs lists, at once and on the caller's thread, of a mode change or a row read
 * elsewhere.
 */
public class AffairEventCenter extends Observable {
    private static final AffairEventCenter INSTANCE = new AffairEventCenter();

    public static AffairEventCenter getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        setChanged();
        notifyObservers(event);
    }
}
