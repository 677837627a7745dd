// Stand-in for the monitor SDK's exception recorder (com.taldarel.monitor.exception.UnCeHandler):
// hands each record's text on to android.util.Log instead of uploading it.
package com.taldarel.monitor.exception;

import android.util.Log;

public class UnCeHandler {
    private static final UnCeHandler INSTANCE = new UnCeHandler();

    public static UnCeHandler getInstance() {
        return INSTANCE;
    }

    public void saveExceptionData(String activityName, long threadId, String threadName, String threadState,
                                  String recordTime, String collectTime, String logTime, String exceptionTime,
                                  String level, String data) {
        Log.e("UnCeHandler", "[" + activityName + " " + threadName + " " + threadState + " " + logTime
                + " level " + level + "] " + data);
    }
}
