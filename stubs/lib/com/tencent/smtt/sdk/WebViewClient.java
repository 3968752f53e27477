package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Stand-in for the X5 SDK's WebViewClient: told of page loads by the WebView stand-in.
 */
public class WebViewClient {
    public static final int ERROR_HOST_LOOKUP = -2;
    public static final int ERROR_PROXY_AUTHENTICATION = -5;
    public static final int ERROR_TIMEOUT = -8;
    public static final int ERROR_FILE_NOT_FOUND = -14;

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** True keeps the URL from loading in this view. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
