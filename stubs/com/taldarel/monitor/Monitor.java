// Stand-in for the monitor SDK (com.taldarel.monitor.Monitor): takes the setup call and logs it
// to android.util.Log; it reports to no server.
package com.taldarel.monitor;

import android.content.Context;
import android.util.Log;

public class Monitor {
    private static final Monitor INSTANCE = new Monitor();

    public static Monitor getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, String appSecret, boolean catchCrashes, boolean debug) {
        Log.i("Monitor", "init " + appKey);
    }
}
