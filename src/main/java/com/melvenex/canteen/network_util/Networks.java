/*
 * Eagerly created singleton that holds the application Context once init has set it.
 */
package com.melvenex.canteen.network_util;

import android.content.Context;

/**
 * 网络工具的单例入口，持有应用的Context。
 */
public class Networks {
    private static final Networks instance = new Networks();
    private Context context;

    private Networks() {
    }

    public static Networks getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the given one avoids holding on to an
        // Activity.
        this.context = context.getApplicationContext();
    }
}
