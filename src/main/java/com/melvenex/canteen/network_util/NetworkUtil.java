/*
 * Reports whether the device currently has an active network that is connected, by asking the
 * system ConnectivityManager.
 */
package com.melvenex.canteen.network_util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtil {

    /**
     * @return 当前有已连接的网络时为true
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // Having no active network also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
