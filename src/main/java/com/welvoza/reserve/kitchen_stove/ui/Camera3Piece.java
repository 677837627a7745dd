/*
 * Plays the live stream at the constructor's address in a HatomPlayer drawn on a SurfaceView, with
 * a toggle button, a back button and a tap-to-toggle overlay. onCreate builds the first player,
 * and onCreateView binds the views and queues startPlay on the UI executor, so onCreateView must
 * run before onShown, which touches the surface. Player calls (start, pause, resume, stop) go to
 * the network executor, while the flags and icons change on the calling thread. stopPlay, reached
 * from hiding or from surface destruction, throws the player away and builds a fresh one, and
 * isStopped tells a later resume to restart rather than resume.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
import com.welvoza.reserve.R;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.singleton.Executors;

public class Camera3Piece extends GuiPiece {
    /**
     * Stream source handed to every new player by startPlay; it never changes after construction.
     */
    private String address;
    /**
     * Replaced by each stopPlay, so queued network tasks read whichever instance is current when
     * they run.
     */
    private HatomPlayer hatomPlayer;

    public Camera3Piece(String address) {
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
     * True from a SUCCESS status or a resume until the next pause or stop; the toggle button reads
     * it to choose pause or resume.
     */
    private boolean isPlaying;
    /**
     * Set by stopPlay and cleared by startPlay, so resumePlay can tell a paused player from one
     * that was discarded.
     */
    private boolean isStopped;

    @Override
    public void onShown() {
        super.onShown();
        // Drops the callback from an earlier showing so only one listener is registered on the
        // holder.
        if (callback != null) {
            videoSurfaceView.getHolder().removeCallback(callback);
        }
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
                pausePlay();
            } else {
                resumePlay();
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
    }

    private void startPlay() {
        // The button stays disabled until the status callback reports SUCCESS.
        btn.setEnabled(false);
        isStopped = false;
        progressBar.setVisibility(View.VISIBLE);
        hatomPlayer.setDataSource(address, null);
        hatomPlayer.setSurfaceHolder(videoSurfaceView.getHolder());
        // The null check reads the field when the task runs, not when it was queued.
        Executors.getInstance().network(() -> {
            if (hatomPlayer != null) {
                hatomPlayer.start();
            }
        });
    }

    private void stopPlay() {
        // Keeps the old instance in a local so the queued stop targets it even though
        // initMediaPlayer replaces the field below.
        final HatomPlayer player = hatomPlayer;
        Executors.getInstance().network(() -> {
            if (player != null) {
                player.stop();
            }
        });
        videoSurfaceView.getHolder().removeCallback(callback);
        // The new player is idle until startPlay gives it a source and a surface.
        initMediaPlayer();
        videoSurfaceView.getHolder().addCallback(callback);
        isPlaying = false;
        isStopped = true;
        btn.setImageResource(R.mipmap.ic_start_video);
    }

    /**
     * When the player is not stopped, isPlaying and the icon change as soon as resume is requested,
     * before the queued player call has run.
     */
    private void resumePlay() {
        // After stopPlay the old player is gone, so resuming has to go through a full start on the
        // new one.
        if (isStopped) {
            startPlay();
            return;
        }
        Executors.getInstance().network(() -> {
            if (hatomPlayer != null) {
                hatomPlayer.resume();
            }
        });
        isPlaying = true;
        btn.setImageResource(R.mipmap.ic_stop);
    }

    private void pausePlay() {
        Executors.getInstance().network(() -> {
            if (hatomPlayer != null) {
                hatomPlayer.pause();
            }
        });
        // The flag and icon flip at once, before the queued pause has run.
        isPlaying = false;
        btn.setImageResource(R.mipmap.ic_start_video);
    }

    private void initMediaPlayer() {
        hatomPlayer = new DefaultHatomPlayer();
        PlayConfig playConfig = new PlayConfig();
        // Unlike the IjkMediaPlayer pieces, this player is set up for hardware decoding.
        playConfig.hardDecode = true;
        hatomPlayer.setPlayConfig(playConfig);
        hatomPlayer.setPlayStatusCallback(new PlayCallback.PlayStatusCallback() {
            @Override
            public void onPlayerStatus(PlayCallback.Status status, String s) {
                // Only SUCCESS is handled; any other status leaves the progress bar shown and the
                // button disabled.
                switch (status) {
                    case SUCCESS:
                        // Posted to the UI executor so the view changes run there whatever thread
                        // reports the status.
                        Executors.getInstance().ui(() -> {
                            btn.setEnabled(true);
                            progressBar.setVisibility(View.GONE);
                            isPlaying = true;
                            btn.setImageResource(R.mipmap.ic_stop);
                        });
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unlike the other player calls, this stop runs on the calling thread rather than the
        // network executor.
        if (hatomPlayer != null)
            hatomPlayer.stop();
        super.onDestroy();
    }
}
