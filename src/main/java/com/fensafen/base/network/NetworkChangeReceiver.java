/*
 * Passes connectivity broadcasts on to a static list of observers. registerObserver creates one
 * receiver on its first call, registers it on the application for CONNECTIVITY_ACTION, and adds
 * the observer. Each onReceive then reads the active network once and tells each listed observer
 * either onConnect, with whether the network is Wi-Fi, or onDisconnect.
 */
package com.fensafen.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fensafen.base.AppConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands connectivity changes to the registered observers. The first observer registers the
 * receiver on the application.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetStateChangeObserver {
        void onDisconnect();

        void onConnect(boolean isWifi);
    }

    /**
     * A copy-on-write list lets observers be added on one thread while onReceive iterates on
     * another.
     */
    private static final List<NetStateChangeObserver> sObservers = new CopyOnWriteArrayList<>();
    private static NetworkChangeReceiver sReceiver;

    public static synchronized void registerObserver(NetStateChangeObserver observer) {
        // Only the first call creates and registers the receiver; synchronized keeps two
        // concurrent first calls from registering two receivers.
        if (sReceiver == null) {
            sReceiver = new NetworkChangeReceiver();
            AppConfig.getApplication().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        sObservers.add(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        for (NetStateChangeObserver observer : sObservers) {
            // A null active network counts as disconnected, and so does one that is present but
            // not yet connected.
            if (info != null && info.isConnected()) {
                observer.onConnect(info.getType() == ConnectivityManager.TYPE_WIFI);
            } else {
                observer.onDisconnect();
            }
        }
    }
}
