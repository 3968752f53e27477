package com.velnorel.lemon.netstate;

/**
 * Told by NetworkStateReceiver when the network comes and goes; subclasses override what they need.
 */
public class NetStateCallback {

    public void onNetworkLost() {
    }

    public void onNetworkAvailable(NetWorkUtil.NetType netType) {
    }
}
