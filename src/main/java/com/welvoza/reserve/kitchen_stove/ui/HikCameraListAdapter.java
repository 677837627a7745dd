/*
 * Shows the same camera rows but leaves all playback to the caller: start, stop and fullscreen
 * taps are forwarded with the row holder to OnVideoChlidClickListener. Row appearance comes from
 * each entity's cameraRunStatus and isPlaying, and an empty list shows one placeholder row.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.kitchen_stove.entity.EmptyViewHolder;
import com.welvoza.reserve.kitchen_stove.entity.HikCameraEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no player state; whoever implements the listener decides what a row's start and stop do.
 */
public class HikCameraListAdapter extends RecyclerView.Adapter {
    private final int EMPTY = 0;
    private final int NORMAL = 1;
    private OnVideoChlidClickListener onChlidClickListener;
    /**
     * Callers fill this list and notify the adapter; isPlaying must be kept up to date by the
     * listener for rebinds to show live rows.
     */
    public List<HikCameraEntity> list = new ArrayList<>();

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
        // The type depends only on the list size, so with an empty list position 0 is the
        // placeholder and nothing is bound.
        int normal = getItemViewType(position);
        if (normal == NORMAL) {
            final HikCameraListNormalViewHolder viewHolder = (HikCameraListNormalViewHolder) holder;
            final HikCameraEntity entity = list.get(position);
            viewHolder.cameraName.setText(entity.cameraName);
            viewHolder.cameraName.setTextColor(Color.parseColor(entity.cameraRunStatus ? "#ffffff" : "#6bffffff"));

            // Run status sets the base visibility, then the isPlaying block overrides startBtn and
            // the background, so the order of these two blocks matters.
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
                viewHolder.videoBgImageView.setBackgroundResource(0);
            } else {
                viewHolder.videoBgImageView.setBackgroundResource(entity.cameraRunStatus ? R.mipmap.ic_video_bg_image : 0);
                viewHolder.statusView.setVisibility(View.INVISIBLE);
                viewHolder.liveLabel.setVisibility(View.INVISIBLE);
                viewHolder.actionBgView.setVisibility(View.INVISIBLE);
            }

            // A tap on the video area toggles the control overlay only while the entity is
            // playing.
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
                    // The listener gets the holder to start playback; clearing the placeholder
                    // image lets the video surface show.
                    onChlidClickListener.onChildItemCLick(viewHolder);
                    viewHolder.videoBgImageView.setBackgroundResource(0);
                }
            });
            viewHolder.stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stopping restores the placeholder image after the listener has handled the
                    // holder.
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
        // The type is taken from the holder itself, not the current list. Placeholder holders are
        // skipped.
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
        // Reports one item for an empty list so the placeholder row appears.
        return list.size() > 0 ? list.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position shares one type, EMPTY or NORMAL by list size.
        return list.size() == 0 ? EMPTY : NORMAL;
    }

    public void setOnChlidClickListener(OnVideoChlidClickListener onChlidClickListener) {
        this.onChlidClickListener = onChlidClickListener;
    }

    /**
     * Row control callbacks, each given the holder so the implementer can reach its surface and
     * views.
     */
    public interface OnVideoChlidClickListener {
        public void onChildItemCLick(HikCameraListNormalViewHolder holder);

        public void onStopClick(HikCameraListNormalViewHolder holder);

        public void onScreenChange(HikCameraListNormalViewHolder holder);
    }
}
