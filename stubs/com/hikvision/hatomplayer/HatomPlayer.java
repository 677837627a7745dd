// Stand-in for the Hikvision HatomPlayer SDK (com.hikvision.hatomplayer.HatomPlayer): a stream
// player drawing into a SurfaceHolder.
package com.hikvision.hatomplayer;

import android.view.SurfaceHolder;

import java.util.Map;

public interface HatomPlayer {
    void setPlayConfig(PlayConfig config);

    void setDataSource(String url, Map<String, String> headers);

    void setSurfaceHolder(SurfaceHolder holder);

    void setPlayStatusCallback(PlayCallback.PlayStatusCallback callback);

    void start();

    void stop();

    void pause();

    void resume();
}
