package com.tencent.smtt.export.external.interfaces;

/**
 * Stand-in for the X5 SDK's IX5WebChromeClient: only its custom-view callback is used.
 */
public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
