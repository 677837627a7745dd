// Stand-in for the Hikvision HatomPlayer SDK (com.hikvision.hatomplayer.DefaultHatomPlayer).
// The SDK's native decoder is not here, so no stream can be opened: start() reports FAILED
// through the status callback, and the other calls take their arguments and do nothing.
package com.hikvision.hatomplayer;

import android.view.SurfaceHolder;

import java.util.Map;

public class DefaultHatomPlayer implements HatomPlayer {
    /** The error code reported when no stream can be played. */
    private static final String ERROR_NO_PLAYER = "-1";

    private PlayCallback.PlayStatusCallback callback;

    @Override
    public void setPlayConfig(PlayConfig config) {
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) {
    }

    @Override
    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    @Override
    public void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        if (callback != null) {
            callback.onPlayerStatus(PlayCallback.Status.FAILED, ERROR_NO_PLAYER);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }
}
