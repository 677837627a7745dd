/*
 * Plays a video stream from a URL inside a GUI piece through an ijkplayer instance. onCreate
 * builds the player, sets low-latency streaming options and the data source. onShown registers a
 * surface callback that attaches the display and starts asynchronous preparation once the surface
 * has a size, and onPrepared then hides the loading view and starts playback. The flags
 * dataSourceSet and prepareStarted carry state between these lifecycle calls, so prepareAsync runs
 * once per surface, and onHidden or surface destruction stop playback and clear that flag.
 * onCreate must run before onShown, since the callbacks use the player.
 */
package com.syvotro.block_media_player;

import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.block_media_player.loading.LoadingView;
import com.melvenex.canteen.activity.singleton.Activities;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaGuiPiece extends GuiPiece implements IMediaPlayer.OnPreparedListener {
    private IjkMediaPlayer mediaPlayer;
    private SurfaceView videoSurfaceView;
    private LoadingView loadingImage;
    private String videoUrl;
    private SurfaceHolder.Callback callback;
    /**
     * True only after setDataSource succeeded; if it threw, the surface callback hides the loading
     * view instead of preparing.
     */
    private boolean dataSourceSet;
    private boolean prepareStarted;

    public MediaGuiPiece(String url) {
        this.videoUrl = url;
    }

    @Override
    public void onShown() {
        super.onShown();
        videoSurfaceView = (SurfaceView) findViewById(R.id.video_view);
        loadingImage = (LoadingView) findViewById(R.id.loading_image);
        loadingImage.setVisibility(View.VISIBLE);
        callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // The display is attached even without a data source, so the surface is always
                // bound to the player.
                mediaPlayer.setDisplay(holder);
                if (!dataSourceSet) {
                    // With no data source nothing can prepare and onPrepared never fires, so the
                    // loading view is hidden here instead.
                    loadingImage.setVisibility(View.GONE);
                    return;
                }
                if (!prepareStarted) {
                    // Set before prepareAsync so later size changes of the same surface do not
                    // prepare again.
                    prepareStarted = true;
                    mediaPlayer.prepareAsync();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.stop();
                // Cleared so the first surfaceChanged after the surface is recreated prepares
                // again.
                prepareStarted = false;
            }
        };
        videoSurfaceView.getHolder().addCallback(callback);
    }

    @Override
    public void onHidden() {
        mediaPlayer.stop();
        prepareStarted = false;
        // Removing the callback keeps surface events from reaching a hidden piece; onShown adds a
        // new callback each time it runs.
        videoSurfaceView.getHolder().removeCallback(callback);
        super.onHidden();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);

        mediaPlayer.setOption(1, "rtsp_transport", "tcp");
        mediaPlayer.setOption(1, "rtsp_flags", "prefer_tcp");
        mediaPlayer.setOption(1, "allowed_media_types", "video"); // 根据媒体类型来指定
        mediaPlayer.setOption(1, "timeout", 20000);
        mediaPlayer.setOption(1, "buffer_size", 1316);
        mediaPlayer.setOption(1, "infbuf", 1); // 无限读
        mediaPlayer.setOption(1, "analyzemaxduration", 100L);
        mediaPlayer.setOption(1, "probesize", 999999L);
        mediaPlayer.setOption(1, "flush_packets", 1L); // 立即 flush，没有缓存
        /**
         * ijkplayer 音视频同步可以配置参数
         * 1 表示开启缓冲，这个时候就失去实时性了
         * 0 表示不开启缓冲，这个时候能达到实时性
         */
        mediaPlayer.setOption(4, "packet-buffering", 0L);
        mediaPlayer.setOption(1, "max-buffer-size", 0L);

        mediaPlayer.setOption(4, "framedrop", 5L); // 最大掉帧数目
        mediaPlayer.setOption(4, "mediacodec", 0); //开启硬解码 1 开启，0 不开启
        mediaPlayer.setOption(4, "mediacodec-auto-rotate", 0);
        mediaPlayer.setOption(4, "mediacodec-handle-resolution-change", 0);
        mediaPlayer.setVolume(1.0f, 1.0f);
        try {
            // The context comes from the Activities singleton; an IOException is only printed and
            // leaves dataSourceSet false.
            mediaPlayer.setDataSource(Activities.getInstance().getContext(), Uri.parse(videoUrl), null);
            dataSourceSet = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public int layout() {
        return R.layout.media_player_piece;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // loadingImage is already set here, because prepareAsync is only called from the callback
        // that onShown registers.
        loadingImage.setVisibility(View.GONE);
        iMediaPlayer.start();
    }
}
