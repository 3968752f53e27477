package com.tencent.smtt.sdk;

/**
 * Stand-in for the X5 SDK's WebSettings: each setting goes to Android's WebSettings.
 */
public class WebSettings {
    private final android.webkit.WebSettings settings;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setBlockNetworkLoads(boolean block) {
        settings.setBlockNetworkLoads(block);
    }

    public void setBlockNetworkImage(boolean block) {
        settings.setBlockNetworkImage(block);
    }

    public void setAllowContentAccess(boolean allow) {
        settings.setAllowContentAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setMediaPlaybackRequiresUserGesture(boolean require) {
        settings.setMediaPlaybackRequiresUserGesture(require);
    }

    /** Android no longer saves passwords in web views, so there is nothing to switch. */
    public void setSavePassword(boolean save) {
    }

    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        settings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        settings.setBuiltInZoomControls(enabled);
    }
}
