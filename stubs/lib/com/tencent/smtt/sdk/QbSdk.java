package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for the X5 SDK's QbSdk. There is no X5 core to download here: web views run on
 * Android's own WebView, so initialisation reports at once that the X5 core was not loaded.
 */
public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isLoaded);
    }

    public static void setDownloadWithoutWifi(boolean allowed) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
