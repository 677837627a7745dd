// Stand-in for the Hikvision HatomPlayer SDK (com.hikvision.hatomplayer.PlayConfig): playback
// settings.
package com.hikvision.hatomplayer;

public class PlayConfig {
    public boolean hardDecode;
}
