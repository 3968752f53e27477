package com.galtalin.baselib.callback;

/**
 * Empty state, with its text in no_content: the view of EmptyCallback, registered as a state of
 * its own.
 */
public class EmptyCallback2 extends EmptyCallback {
}
