package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 SDK's ValueCallback: receives a value, or null when there is none.
 */
public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
