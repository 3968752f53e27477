package com.galtalin.baselib.loadingretrymanager;

/**
 * The layouts shown for no network, loading and empty content, set once by the application.
 */
public class LoadingRetryManager {
    public static int noNetworkLayoutId;
    public static int loadingLayoutId;
    public static int emptyLayoutId;
}
