// Stand-in for ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer). The native ffmpeg player
// is not here, so no source ever gets prepared: prepareAsync() logs that and the prepared
// listener is never called; the other calls take their arguments and do nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private static final String TAG = "IjkMediaPlayer";

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    public void setVolume(float leftVolume, float rightVolume) {
    }

    public void setDataSource(String path) throws IOException {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void prepareAsync() {
        Log.w(TAG, "no native player here: the source is not prepared");
    }

    @Override
    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}
