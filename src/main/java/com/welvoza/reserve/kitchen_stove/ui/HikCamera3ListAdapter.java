/*
 * Lists kitchen cameras in a RecyclerView and plays one live stream at a time inside the row the
 * user started. A start tap resets any playing row through stopUI, records that row and its entity
 * as current, and asks the use case for authorization. Its success callback runs 200 ms later,
 * only if that entity is still current, and calls play with the camera address. play builds a
 * fresh HatomPlayer, binds it to the row's surface, starts it on the network executor and updates
 * the row from status callbacks on the UI executor. currentHolder, currentEntity and hatomPlayer
 * are the shared state that stopUI, stopPlayer and those callbacks check and clear.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.hatomplayer.DefaultHatomPlayer;
import com.hikvision.hatomplayer.HatomPlayer;
import com.hikvision.hatomplayer.PlayCallback;
import com.hikvision.hatomplayer.PlayConfig;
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
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The adapter is also the use case's output port, so authorization results come straight back into
 * this object; only the authorization callbacks have bodies here.
 */
public class HikCamera3ListAdapter extends RecyclerView.Adapter implements IHikCameraListOutputPort {
    /**
     * View type codes returned by getItemViewType; one type applies to every position, chosen by
     * whether list is empty.
     */
    private final int EMPTY = 0;
    private final int NORMAL = 1;
    private OnVideoChlidClickListener onChlidClickListener;

    private HikCameraListUseCase hikCameraListUseCase;
    /**
     * Callers fill this list and notify the adapter; each entity's isPlaying flag decides how its
     * row is drawn on rebind.
     */
    public List<HikCameraEntity> list = new ArrayList<>();
    /**
     * At most one player exists; initMediaPlayer replaces it and stopPlayer nulls it, and
     * background tasks read this field rather than a captured copy.
     */
    private HatomPlayer hatomPlayer;
    private LoadingDialog mLoadingDialog;
    private IjkMediaPlayer mediaPlayer;
    /**
     * Kept so the callback can be removed from the surface before a new one is added, and again
     * when stopUI resets the row.
     */
    private SurfaceHolder.Callback callback;
    /**
     * Row that holds the active or pending stream; null when nothing is playing.
     */
    private HikCameraListNormalViewHolder currentHolder;
    /**
     * Created on the constructing thread's looper; it holds only the disable-time timer, which is
     * cleared before each new one is posted.
     */
    private Handler mHandler = new Handler();
    /**
     * Entity of the last start tap; getHikCameraAuthSuccess compares against it so late responses
     * for other cameras are dropped.
     */
    public HikCameraEntity currentEntity;

    public HikCamera3ListAdapter() {
        // Passing this adapter as output port routes getAuth replies into getHikCameraAuthSuccess
        // and getHikCameraAuthFailed.
        hikCameraListUseCase = new HikCameraListUseCase(new HttpHikCameraListGateway(), this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case EMPTY:
                return onCreateEmptyViewHolder(parent);
            case NORMAL:
                return onCreateNormalViewHolder(parent);
        }
        return null;
    }

    private HikCameraListNormalViewHolder onCreateNormalViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_list, viewGroup, false);
        return new HikCameraListNormalViewHolder(view);
    }

    private EmptyViewHolder onCreateEmptyViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_empty, viewGroup, false);
        return new EmptyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the list size; with an empty list position 0 is the
        // placeholder and nothing is bound.
        int normal = getItemViewType(position);
        if (normal == NORMAL) {
            HikCameraListNormalViewHolder viewHolder = (HikCameraListNormalViewHolder) holder;
            final HikCameraEntity entity = list.get(position);
            viewHolder.cameraName.setText(entity.cameraName);
            // Offline cameras get a translucent white name; the leading 6b is the alpha byte.
            viewHolder.cameraName.setTextColor(Color.parseColor(entity.cameraRunStatus ? "#ffffff" : "#6bffffff"));

            // Run status sets the base visibility first; the isPlaying block below then overrides
            // startBtn and the background, so a playing row hides the start button that this block
            // showed.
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

            if (entity.isPlaying) {
                viewHolder.statusView.setVisibility(View.VISIBLE);
                viewHolder.liveLabel.setVisibility(View.VISIBLE);
                viewHolder.startBtn.setVisibility(View.INVISIBLE);
                // Clearing the placeholder image lets the live surface behind it show through.
                viewHolder.videoBgImageView.setBackgroundResource(0);
            } else {
                viewHolder.videoBgImageView.setBackgroundResource(entity.cameraRunStatus ? R.mipmap.ic_video_bg_image : 0);
                viewHolder.statusView.setVisibility(View.INVISIBLE);
                viewHolder.liveLabel.setVisibility(View.INVISIBLE);
                viewHolder.actionBgView.setVisibility(View.INVISIBLE);
            }

            // A tap on the video area toggles the overlay with the stop and screen buttons, and
            // only while this entity is playing.
            viewHolder.videoBgImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity.isPlaying) {
                        viewHolder.actionBgView.setVisibility(viewHolder.actionBgView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                    }
                }
            });
            viewHolder.startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // stopUI must run before currentHolder is overwritten, so the previous row is
                    // reset and its player stopped; in the other order the old row would keep its
                    // live labels.
                    stopUI();
                    currentHolder = viewHolder;
                    currentEntity = entity;
                    // All ids are sent as strings, built by concatenating with an empty string;
                    // appChannelType is always "2".
                    Map hashMap = new HashMap<>();
                    hashMap.put("kitchenCameraId", "" + entity.kitchenCameraId);
                    hashMap.put("supplierId", AppContext.userInfo.getSupplierId());
                    hashMap.put("supplierUserId", "" + AppContext.userInfo.getUserInfo().supplierUserId);
                    hashMap.put("appChannelType", "2");
                    // The entity travels with the request so the success callback can tell whether
                    // it still matches currentEntity.
                    hikCameraListUseCase.getAuth(hashMap, entity);
                }
            });
            viewHolder.stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stopping and fullscreen are delegated to the listener, which must be set
                    // before rows are bound.
                    onChlidClickListener.onStopClick(viewHolder);
                    viewHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
                }
            });
            viewHolder.screenBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onChlidClickListener.onScreenChange(viewHolder);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The view type is taken from the holder itself, not the current list, which may already
        // be empty when a normal row detaches.
        int normal = holder.getItemViewType();
        if (normal == NORMAL) {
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
        // An empty list still reports one item, so the placeholder row fills the list.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return list.size() == 0 ? EMPTY : NORMAL;
    }

    public void setOnChlidClickListener(OnVideoChlidClickListener onChlidClickListener) {
        this.onChlidClickListener = onChlidClickListener;
    }

    /**
     * Row control callbacks; in this adapter only onStopClick and onScreenChange are called, since
     * start goes through the authorization request instead.
     */
    public interface OnVideoChlidClickListener {
        public void onChildItemCLick(HikCameraListNormalViewHolder holder);

        public void onStopClick(HikCameraListNormalViewHolder holder);

        public void onScreenChange(HikCameraListNormalViewHolder holder);
    }

    /**
     * Does nothing unless a start tap has set currentHolder. Example: tap camera A, auth succeeds,
     * play(A's address) shows the spinner, builds a player, binds it to A's surface and starts it
     * in the background.
     */
    public void play(String pathUrl) {
        if (currentHolder != null) {
            currentHolder.mProgressBar.setVisibility(View.VISIBLE);
            // initMediaPlayer stops and drops any earlier player before creating the new one.
            initMediaPlayer();
            // Captured so the FAILED handler can tell whether this player is still the current
            // one.
            final HatomPlayer player = hatomPlayer;

            hatomPlayer.setDataSource(pathUrl, null);

            // Removing the old callback first keeps earlier callbacks from reacting when this
            // surface is destroyed.
            currentHolder.mTextureView.getHolder().removeCallback(callback);
            callback = new SurfaceHolder.Callback() {

                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                // When the row's surface goes away, for example as the row scrolls off, the
                // current player is stopped in the background.
                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    // The null check is needed because stopUI may already have cleared hatomPlayer.
                    Executors.getInstance().network(() -> {
                        if (hatomPlayer != null) {
                            hatomPlayer.stop();
                        }
                    });
                }

            };
            currentHolder.mTextureView.getHolder().addCallback(callback);
            // Player output is drawn on the current row's SurfaceView.
            hatomPlayer.setSurfaceHolder(currentHolder.mTextureView.getHolder());
            hatomPlayer.setPlayStatusCallback(new PlayCallback.PlayStatusCallback() {
                @Override
                public void onPlayerStatus(PlayCallback.Status status, String msg) {
                    switch (status) {
                        case SUCCESS:
                            // Views are touched only on the UI executor; the null checks cover
                            // stopUI having cleared state before this task runs.
                            Executors.getInstance().ui(() -> {
                                if (currentEntity != null) {
                                    currentEntity.isPlaying = true;
                                }
                                if (currentHolder != null) {
                                    currentHolder.videoBgImageView.setBackgroundResource(0);
                                    currentHolder.statusView.setVisibility(View.VISIBLE);
                                    currentHolder.liveLabel.setVisibility(View.VISIBLE);
                                    currentHolder.startBtn.setVisibility(View.INVISIBLE);
                                    currentHolder.mProgressBar.setVisibility(View.GONE);
                                    // The screen stays awake while the stream is live.
                                    currentHolder.mTextureView.setKeepScreenOn(true);
                                }
                            });
                            break;
                        case FAILED:
                            // stopUI stops this player and resets the row, unless another camera
                            // has replaced the player meanwhile.
                            Executors.getInstance().ui(() -> {
                                if (hatomPlayer == player) {
                                    stopUI();
                                }
                            });
                            break;
                    }
                }
            });
            // start runs off the UI thread and rechecks the field, because stopUI may null it
            // before the task runs.
            Executors.getInstance().network(() -> {
                if (hatomPlayer != null) {
                    hatomPlayer.start();
                }
            });
        }
    }

    private void initMediaPlayer() {
        stopPlayer();
        hatomPlayer = new DefaultHatomPlayer();
        PlayConfig playConfig = new PlayConfig();
        // hardDecode requests hardware decoding for every new player.
        playConfig.hardDecode = true;
        hatomPlayer.setPlayConfig(playConfig);
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void endRequest() {

    }

    @Override
    public void getHikCameraListSuccess(List<HikCameraEntity> datas, int curPage) {

    }

    @Override
    public void isLasePage() {

    }

    @Override
    public void getHikCameraListFailed(String msg) {

    }

    @Override
    public void getHikCameraCountSuccess(HikCameraCountResponse responseData) {

    }

    @Override
    public void getHikCameraCountFailed(String msg) {

    }

    @Override
    public void startAuthRequest() {

    }

    @Override
    public void getHikCameraAuthSuccess(HikCameraAuthResponse responseData, HikCameraEntity ent) {
        // Runs 200 ms later on a new Handler. Example: tap A, then B within that time; A's
        // response arrives, ent is A but currentEntity is B, so nothing plays.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (ent != currentEntity) {
                    return;
                }
                play(ent.cameraAddress);
                // delay until the disable start time, both values given in minutes
                mHandler.removeCallbacksAndMessages(null);
                // A negative disableStartTime schedules no timer.
                if (responseData.disableStartTime >= 0) {
                    // Example: disableStartTime 600 and currentTime 590 give 10 × 60 × 1000 =
                    // 600000 ms.
                    long stopTime = (responseData.disableStartTime - responseData.currentTime) * 60 * 1000;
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
    public void getHikCameraAuthFailed(String msg) {
        // On failure only the message is shown; currentHolder and currentEntity stay set and the
        // row keeps its start button.
        Utils.showToast(msg);
    }

    /** Stops the current player, if any, on the network executor and forgets it at once. */
    private void stopPlayer() {
        // The field is nulled before the stop task runs, so later background tasks that read it
        // see null and skip, while stop uses the captured reference.
        final HatomPlayer player = hatomPlayer;
        hatomPlayer = null;
        if (player != null) {
            Executors.getInstance().network(() -> player.stop());
        }
    }

    /**
     * Called from a start tap and from a player FAILED status; resets the current row's views and
     * clears the shared state.
     */
    public void stopUI() {
        // stop the player and reset the current item's playback controls
        stopPlayer();
        if (currentEntity != null) {
            // With isPlaying false, rebinding this entity shows the start button again.
            currentEntity.isPlaying = false;
            currentEntity = null;
        }

        if (currentHolder != null) {
            currentHolder.statusView.setVisibility(View.INVISIBLE);
            currentHolder.liveLabel.setVisibility(View.INVISIBLE);
            currentHolder.actionBgView.setVisibility(View.INVISIBLE);
            currentHolder.startBtn.setVisibility(View.VISIBLE);
            currentHolder.mProgressBar.setVisibility(View.GONE);
            currentHolder.videoBgImageView.setBackgroundResource(R.mipmap.ic_video_bg_image);
            // Removing the callback means destroying this surface later cannot stop a player that
            // has since been bound to another row.
            currentHolder.mTextureView.getHolder().removeCallback(callback);
            currentHolder = null;
            currentEntity = null;
        }
    }
}
