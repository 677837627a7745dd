/*
 * Lists cameras from the public list in a RecyclerView, showing one empty-state row when the list
 * is empty, and plays one camera at a time inline. A start click resets whatever row was live,
 * remembers the new row and entity, and asks HikCameraListUseCase for authorization. On success,
 * play builds a fresh IjkMediaPlayer on that row's surface 200 ms later, and onPrepared starts it
 * and marks the row and entity live. Stop clicks, full-screen clicks and row detachment are passed
 * to the OnVideoChlidClickListener. currentHolder, currentEntity, mediaPlayer and callback
 * together tie the single active player to one row, and stopUI clears all of them.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraAuthResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraCountResponse;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;
import com.welvoza.reserve.kitchen_stove.gateway.HttpHikCameraListGateway;
import com.welvoza.reserve.kitchen_stove.interactor.HikCameraListUseCase;
import com.welvoza.reserve.kitchen_stove.interactor.IHikCameraListOutputPort;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Of the output-port callbacks implemented here, only the two authorization results act.
 */
public class HikCamera2ListAdapter extends RecyclerView.Adapter implements IHikCameraListOutputPort, IMediaPlayer.OnPreparedListener {
    /**
     * View types; EMPTY is used for the lone placeholder row when the list has no entries.
     */
    private final int EMPTY = 0;
    private final int NORMAL = 1;
    private OnVideoChlidClickListener onChlidClickListener;
    /**
     * Set by a start click and cleared by stopUI; onPrepared marks it as playing.
     */
    public HikCameraEntity currentEntity;
    private LoadingDialog mLoadingDialog;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the adapter, and that thread must have one.
     */
    private Handler mHandler;
    private IjkMediaPlayer mediaPlayer;
    private SurfaceHolder.Callback callback;
    /**
     * Public and filled by callers, who must notify the adapter after changing it; position
     * indexes it directly in onBindViewHolder.
     */
    public List<HikCameraEntity> list = new ArrayList<>();
    private HikCameraListUseCase hikCameraListUseCase;
    /**
     * Row whose surface the current player draws on, or null when nothing is playing or starting.
     */
    private HikCameraListNormalViewHolder currentHolder;

    public HikCamera2ListAdapter() {
        mHandler = new Handler();
        hikCameraListUseCase = new HikCameraListUseCase(new HttpHikCameraListGateway(), this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case EMPTY:
                holder = onCreateEmptyViewHolder(parent);
                break;
            case NORMAL:
                holder = onCreateNormalViewHolder(parent);
                break;
        }
        return holder;
    }

    private HikCameraListNormalViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        return new HikCameraListNormalViewHolder(v);
    }

    private EmptyViewHolder onCreateEmptyViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty, parent, false);
        return new EmptyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes only from whether the list is empty, so position is used as a list index
        // only when it has entries.
        int type = getItemViewType(position);
        switch (type) {
            case NORMAL:
                final HikCameraListNormalViewHolder viewHolder = (HikCameraListNormalViewHolder) holder;
                final HikCameraEntity entity = list.get(position);
                viewHolder.cameraName.setText(entity.cameraName);
                // Online and offline cameras get different text colors, picked by cameraRunStatus.
                viewHolder.cameraName.setTextColor(Color.parseColor(entity.cameraRunStatus ? "#ffffff" : "#6bffffff"));
                if (entity.cameraRunStatus) {
                    viewHolder.bgView.setBackgroundColor(Color.parseColor("#000000"));
                    viewHolder.videoBgImageView.setVisibility(View.VISIBLE);
                    viewHolder.startBtn.setVisibility(View.VISIBLE);
                    viewHolder.remindLabel.setVisibility(View.INVISIBLE);

                } else {
                    viewHolder.bgView.setBackgroundColor(Color.parseColor("#c2c2c2"));
                    viewHolder.videoBgImageView.setVisibility(View.INVISIBLE);
                    viewHolder.startBtn.setVisibility(View.INVISIBLE);
                    viewHolder.remindLabel.setVisibility(View.VISIBLE);
                }
                // Checked after the run-status block, so a playing entity hides the start button
                // that the block above just showed.
                if (entity.isPlaying) {
                    viewHolder.statusView.setVisibility(View.VISIBLE);
                    viewHolder.liveLabel.setVisibility(View.VISIBLE);
                    viewHolder.startBtn.setVisibility(View.INVISIBLE);
                    // Resource id 0 removes the background so the video surface shows through.
                    viewHolder.videoBgImageView.setBackgroundResource(0x00000000);
                } else {
                    viewHolder.videoBgImageView.setBackgroundResource(entity.cameraRunStatus ? R.mipmap.ic_video_bg_image : 0);
                    viewHolder.statusView.setVisibility(View.INVISIBLE);
                    viewHolder.liveLabel.setVisibility(View.INVISIBLE);
                    viewHolder.actionBgView.setVisibility(View.INVISIBLE);
                }
                viewHolder.videoBgImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The control overlay can be toggled only while this row's entity is
                        // playing.
                        if (entity.isPlaying) {
                            viewHolder.actionBgView.setVisibility(viewHolder.actionBgView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                        }
                    }
                });
                viewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs before the new row is recorded, because stopUI tears down and then
                        // nulls whatever currentHolder pointed at.
                        stopUI();
                        currentHolder = viewHolder;
                        currentEntity = entity;
                        Map<String, String> map = new HashMap<>();
                        // Request parameters take the camera id from the entity and the supplier
                        // ids from AppContext.userInfo.
                        map.put("kitchenCameraId", "" + entity.kitchenCameraId);
                        map.put("supplierId", AppContext.userInfo.getSupplierId());
                        map.put("supplierUserId", "" + AppContext.userInfo.getUserInfo().supplierUserId);
                        map.put("appChannelType", "2");
                        // The entity is passed along so the success callback knows which address
                        // to play.
                        hikCameraListUseCase.getAuth(map, entity);
                    }
                });
                viewHolder.stopBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the placeholder background is restored here; the listener decides
                        // what else the stop does.
                        onChlidClickListener.onStopClick(viewHolder);
                        viewHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                    }
                });
                viewHolder.screenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the row to the listener; the adapter keeps no state of its own for
                        // full screen.
                        onChlidClickListener.onScreenChange(viewHolder);
                    }
                });

                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The type is taken from the holder itself, not the current list, so a row detached after
        // the list was emptied is still stopped. The instanceof check covers an empty-state row.
        int type = holder.getItemViewType();
        if (type == NORMAL) {
            if (holder instanceof EmptyViewHolder) {
                return;
            }
            HikCameraListNormalViewHolder viewHolder = (HikCameraListNormalViewHolder) holder;
            onChlidClickListener.onStopClick(viewHolder);
            viewHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty list gives 1 for the placeholder row, while a list of 3 gives
        // 3.
        return list.size() <= 0 ? 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (list.size() == 0) {
            return EMPTY;
        }
        return NORMAL;
    }


    public interface OnVideoChlidClickListener {
        void onChildItemCLick(HikCameraListNormalViewHolder viewHolder);

        void onStopClick(HikCameraListNormalViewHolder viewHolder);

        void onScreenChange(HikCameraListNormalViewHolder viewHolder);
    }


    /**
     * Needs to be set before rows are clicked or detached, because those paths call the listener
     * without a null check.
     */
    public void setOnChlidClickListener(OnVideoChlidClickListener osl) {
        onChlidClickListener = osl;
    }

    /**
     * Does nothing unless a start button has set currentHolder. Each call releases the previous
     * player and builds a new one.
     */
    public void play(String address) {
        if (currentHolder != null) {
            // Stays visible until onPrepared hides it.
            currentHolder.mProgressBar.setVisibility(View.VISIBLE);
            releasePlayer();
            initMediaPlayer();
            try {
                // An IOException is only logged; prepareAsync below still runs.
                mediaPlayer.setDataSource(address);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (callback != null) {
                // Taken off the new row's surface; a start click reaches here after stopUI, which
                // has already removed and cleared the previous callback.
                currentHolder.mTextureView.getHolder().removeCallback(callback);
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
                    // Only stops the player; release is left to releasePlayer, whose null
                    // assignment makes this check skip a released player.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                }

            };
            currentHolder.mTextureView.getHolder().addCallback(callback);
            // The display has to be attached before prepareAsync so decoded frames land on this
            // row's surface.
            mediaPlayer.setDisplay(currentHolder.mTextureView.getHolder());
            mediaPlayer.prepareAsync();
        }
    }

    private void initMediaPlayer() {

        // Same option set as CameraPiece, but with no data source; play sets the source on each
        // new player.
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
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

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-auto-rotate", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,
                "mediacodec-handle-resolution-change", 0);

        mediaPlayer.setVolume(1.0f, 1.0f);
    }

    @Override
    public void startAuthRequest() {

    }

    @Override
    public void getHikCameraAuthSuccess(HikCameraAuthResponse cameraAuthResponse, HikCameraEntity cameraEntity) {
        // A new Handler on the thread that delivers the result, so play runs 200 ms later on that
        // thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                play(cameraEntity.cameraAddress);
                // Clears anything still queued on mHandler from an earlier authorization.
                mHandler.removeCallbacksAndMessages(null);
                if (cameraAuthResponse.disableStartTime >= 0) {
                    long stopTime = (cameraAuthResponse.disableStartTime - cameraAuthResponse.currentTime) *60* 1000;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, stopTime);
                }
            }
        }, 200);
    }

    @Override
    public void getHikCameraAuthFailed(String message) {
        // Only a toast; the row recorded by the start click keeps its idle views.
        Utils.showToast(message);
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void endRequest() {
    }

    @Override
    public void getHikCameraListSuccess(List<HikCameraEntity> list, int currentPage) {

    }

    @Override
    public void getHikCameraListFailed(String message) {

    }

    @Override
    public void getHikCameraCountSuccess(HikCameraCountResponse response) {

    }

    @Override
    public void getHikCameraCountFailed(String message) {

    }

    @Override
    public void isLasePage() {

    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Playback starts on the callback's thread, while the row changes are posted to the UI
        // executor.
        iMediaPlayer.start();

        ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (currentEntity != null) {
                    // Recording this on the entity lets later rebinds draw the row in its live
                    // state.
                    currentEntity.isPlaying = true;
                }
                if (currentHolder != null) {
                    currentHolder.videoBgImageView.setBackgroundResource(0);
                    currentHolder.statusView.setVisibility(View.VISIBLE);
                    currentHolder.liveLabel.setVisibility(View.VISIBLE);
                    currentHolder.startBtn.setVisibility(View.INVISIBLE);
                    currentHolder.mProgressBar.setVisibility(View.GONE);
                    // Keeps the display awake while this row's surface is shown.
                    currentHolder.mTextureView.setKeepScreenOn(true);
                }
            }
        });
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulling the field lets play, stopUI and the surface callback tell that no player
            // exists.
            mediaPlayer = null;
        }
    }

    public void stopUI() {
        // The player is released before the row views are reset, so nothing keeps drawing to a row
        // being turned back to idle.
        releasePlayer();
        if (currentEntity != null) {
            // Clearing the flag makes a later rebind show this entity as idle again.
            currentEntity.isPlaying = false;
            currentEntity = null;
        }
        if (currentHolder != null) {
            // Removing the callback stops a later surface loss on the old row from calling into
            // whatever player is current then.
            if (callback != null) {
                currentHolder.mTextureView.getHolder().removeCallback(callback);
                callback = null;
            }
            currentHolder.statusView.setVisibility(View.INVISIBLE);
            currentHolder.liveLabel.setVisibility(View.INVISIBLE);
            currentHolder.actionBgView.setVisibility(View.INVISIBLE);
            currentHolder.startBtn.setVisibility(View.VISIBLE);
            currentHolder.mProgressBar.setVisibility(View.GONE);
            currentHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
            currentHolder = null;
            currentEntity = null;
        }
    }
}
