/*
 * Plays the stream at the constructor's address with an IjkMediaPlayer on a SurfaceView, set up
 * for RTSP over TCP with software decoding. onCreate builds a player that already has its data
 * source, onCreateView binds the views and queues startPlay, and startPlay attaches the surface
 * and prepares asynchronously. When preparation finishes, onPrepared starts playback and switches
 * the button to its playing state. There is no pause: the button moves between a full stop, which
 * releases the player and builds a new one with the same options and source, and a fresh prepare
 * on that new player. Hiding the piece or losing the surface also stops it, and onDestroy releases
 * whatever player is current.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.singleton.Executors;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Registers itself as the prepared listener on every player it builds, so onPrepared is the single
 * point where playback actually starts.
 */
public class CameraPiece extends GuiPiece implements IMediaPlayer.OnPreparedListener {
    private String address;
    /**
     * Always holds a player with options and source set; stopPlay swaps it for a new one rather
     * than reusing a released instance.
     */
    private IjkMediaPlayer mediaPlayer;

    public CameraPiece(String address) {
        this.address = address;
    }

    @Override
    public int layout() {
        return R.layout.layout_camera;
    }

    private ProgressBar progressBar;
    private SurfaceView videoSurfaceView;
    private FrameLayout actionBgView;
    private ImageView btn;
    private SurfaceHolder.Callback callback;
    private ImageView back;
    /**
     * Set only by onPrepared and cleared by stopPlay; the button reads it to choose between
     * stopping and starting.
     */
    private boolean isPlaying;

    @Override
    public void onShown() {
        super.onShown();
        // Drops the callback from an earlier showing so only one listener is registered on the
        // holder.
        if (callback != null)
            videoSurfaceView.getHolder().removeCallback(callback);
        callback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Losing the surface ends playback the same way hiding the piece does.
                stopPlay();
            }

        };

        videoSurfaceView.getHolder().addCallback(callback);
    }

    @Override
    public void onHidden() {
        stopPlay();
        super.onHidden();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initMediaPlayer();
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        btn = findViewById(R.id.stop_action_btn);
        btn.setOnClickListener((View v) -> {
            if (isPlaying) {
                // Stopping releases the player, so the next click prepares a new one from scratch.
                stopPlay();
            } else {
                startPlay();
            }
        });
        back = findViewById(R.id.iv_screen_control);
        back.setOnClickListener((View v) -> {
            remove();
        });
        actionBgView = findViewById(R.id.action_bg_view);
        videoSurfaceView = findViewById(R.id.texture_view);
        videoSurfaceView.setOnClickListener((View v) -> {
            actionBgView.setVisibility(actionBgView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        progressBar = findViewById(R.id.progress_bar);
        Executors.getInstance().ui(() -> {
            startPlay();
        });
        Executors.getInstance().delay(() -> {
        }, 1000);
    }

    private void startPlay() {
        // Disabled until onPrepared, so a second click cannot prepare the same player again.
        btn.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        mediaPlayer.setDisplay(videoSurfaceView.getHolder());
        // Returns at once; the result arrives later through onPrepared.
        mediaPlayer.prepareAsync();
    }

    private void stopPlay() {
        mediaPlayer.stop();
        // A released player cannot be prepared again, which is why a new one is built straight
        // after.
        mediaPlayer.release();
        videoSurfaceView.getHolder().removeCallback(callback);
        initMediaPlayer();
        videoSurfaceView.getHolder().addCallback(callback);
        // Reset here because a stop can also come from hiding or surface loss, not just the
        // button.
        isPlaying = false;
        btn.setImageResource(R.mipmap.ic_start_video);
    }

    private void initMediaPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        // RTSP is forced over TCP, both as the transport and through the prefer_tcp flag.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_transport", "tcp");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "rtsp_flags", "prefer_tcp");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "allowed_media_types", "video"); // 根据媒体类型来配置
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "timeout", 20000);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "buffer_size", 1316);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1); // 无限读
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "analyzemaxduration", 100L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "probesize", 999999L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "flush_packets", 1L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "packet-buffering", 0L);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                "max-buffer-size", 0L);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop",
                5);// 丢弃一些播放不及时的帧，适当保证音视频同步

        // A value of 0 turns off MediaCodec, so decoding is done in software and the two
        // mediacodec options below have no decoder to act on.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-auto-rotate", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change", 0);

        // Sets full volume on both channels, even though only video streams are allowed above.
        mediaPlayer.setVolume(1.0f, 1.0f);

        try {
            // Parsed into a Uri with the application context from the Activities singleton and no
            // headers; an IOException is only logged and the player is kept.
            mediaPlayer.setDataSource(Activities.getInstance().getContext(), Uri.parse(address), null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Only a release here; the player is not stopped first as it is in stopPlay.
        if (mediaPlayer != null)
            mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        btn.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // Starts the field's player, which is the same instance that reported being prepared
        // because each new player registers this listener.
        mediaPlayer.start();
        isPlaying = true;
        btn.setImageResource(R.mipmap.ic_stop);
    }
}
