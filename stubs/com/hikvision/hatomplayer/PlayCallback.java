// Stand-in for the Hikvision HatomPlayer SDK (com.hikvision.hatomplayer.PlayCallback): player
// status reports.
package com.hikvision.hatomplayer;

public interface PlayCallback {

    enum Status {
        SUCCESS, FAILED, EXCEPTION, FINISH
    }

    interface PlayStatusCallback {
        void onPlayerStatus(Status status, String errorCode);
    }
}
