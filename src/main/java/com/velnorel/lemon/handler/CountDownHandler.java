package com.velnorel.lemon.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts seconds down on the main thread: obtainMessage(0, seconds).sendToTarget() starts it (and
 * replaces a countdown still running), the listener hears every second down to 0, stop() ends it
 * without telling the listener.
 */
public class CountDownHandler extends Handler {
    private static final int TICK = 0;
    private CountDownListener listener;
    private boolean running;

    public interface CountDownListener {
        void currentSeconds(long second);
    }

    public CountDownHandler() {
        super(Looper.getMainLooper());
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void stop() {
        running = false;
        removeMessages(TICK);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        if (msg.what == TICK && uptimeMillis <= SystemClock.uptimeMillis()) {
            removeMessages(TICK);
            running = true;
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != TICK || !running) {
            return;
        }
        long seconds = (Long) msg.obj;
        if (listener != null) {
            listener.currentSeconds(seconds);
        }
        if (seconds > 0 && running) {
            sendMessageDelayed(obtainMessage(TICK, seconds - 1), 1000);
        }
    }
}
