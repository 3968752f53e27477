package com.tencent.smtt.sdk;

import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;

/**
 * Stand-in for the X5 SDK's WebChromeClient: told of a page's file choosers, permission requests,
 * progress, full-screen video and alerts by the WebView stand-in. The defaults do what Android's
 * do: no chooser, permissions denied, alerts left to the view.
 */
public class WebChromeClient {

    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();

        public abstract boolean isCaptureEnabled();
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    public void onPermissionRequest(PermissionRequest request) {
        request.deny();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }
}
