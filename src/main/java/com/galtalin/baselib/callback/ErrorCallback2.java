package com.galtalin.baselib.callback;

/**
 * Error state, a tap on it reloads: the view of ErrorCallback, registered as a state of its own.
 */
public class ErrorCallback2 extends ErrorCallback {
}
