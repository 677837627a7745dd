/*
 * Handles connectivity broadcasts and passes a network-available signal to the HTTP layer. Null
 * inputs and other actions are ignored. When a non-null active network is found, onNetworkConnect
 * runs on the network executor.
 */
package com.welvoza.reserve.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.Level;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;

/**
 * 监听网络变化,网络可用时通知HttpTools
 */
public class NetworkActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast may lack a context, intent or action; all three are needed below.
        if (context == null || intent == null || intent.getAction() == null) {
            return;
        }
        // Only the connectivity-change action is handled; any other action is ignored.
        if (!intent.getAction().contentEquals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        // The logger may not exist yet, so every write checks it first.
        if (Logs.get() != null) {
            Logs.get().write(Level.WARNING, "network changed");
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        // Any non-null active network counts as reconnected; its connected state is not checked,
        // and a null result sends nothing.
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (Logs.get() != null) {
                Logs.get().write(Level.WARNING, "network reconnected " + activeNetworkInfo);
            }
            // Posted to the network executor so the HTTP layer's reconnect handling runs off the
            // broadcast thread.
            Executors.getInstance().network(new Runnable() {
                @Override
                public void run() {
                    HttpTools.getInstance().onNetworkConnect();
                }
            });

        }
    }

}
