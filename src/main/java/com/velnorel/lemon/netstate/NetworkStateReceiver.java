/*
 * Keeps one static receiver for connectivity broadcasts and a static list of NetStateCallback
 * observers. register and unregister add and remove that single receiver on the application
 * context; on each broadcast the current NetType is read through NetWorkUtil, and each observer
 * gets onNetworkLost for NONE or onNetworkAvailable with the type otherwise.
 */
package com.velnorel.lemon.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes while registered and tells every observer.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private static final List<NetStateCallback> observers = new ArrayList<>();
    private static NetworkStateReceiver receiver;

    public static void register(Context context) {
        if (receiver == null) {
            receiver = new NetworkStateReceiver();
            // The application context keeps the registration independent of the caller; unregister
            // uses the same context, and a second register does nothing while one is active.
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void unregister(Context context) {
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static void addObserver(NetStateCallback observer) {
        // An observer added twice is kept once, so it is told once per broadcast.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeObserver(NetStateCallback observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkUtil.NetType type = NetWorkUtil.getNetType(context);
        // Iterates over a copy so an observer may add or remove observers from inside its
        // callback.
        for (NetStateCallback observer : new ArrayList<>(observers)) {
            if (type == NetWorkUtil.NetType.NONE) {
                observer.onNetworkLost();
            } else {
                observer.onNetworkAvailable(type);
            }
        }
    }
}
