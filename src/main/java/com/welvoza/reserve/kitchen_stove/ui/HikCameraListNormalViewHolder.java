/*
 * Holds the views of one camera row, looked up once by id in the constructor so adapters can set
 * text, visibility, backgrounds and listeners directly on these fields.
 */
package com.welvoza.reserve.kitchen_stove.ui;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;

public class HikCameraListNormalViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout bgView;
    public TextView cameraName;
    public TextView statusView;
    public TextView liveLabel;
    public ImageView startBtn;
    public ImageView videoBgImageView;
    public TextView remindLabel;
    public ImageView stopBtn;
    public ImageView screenBtn;
    public ConstraintLayout actionBgView;
    /**
     * A SurfaceView despite the field name; adapters hand its SurfaceHolder to the player and
     * register surface callbacks on it.
     */
    public SurfaceView mTextureView;
    public ProgressBar mProgressBar;

    public HikCameraListNormalViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each cast matches the widget type in the row layout; a layout that used another view
        // type for one of these ids would throw ClassCastException here.
        cameraName = (TextView) itemView.findViewById(R.id.camera_name);
        statusView = (TextView) itemView.findViewById(R.id.live_view);
        liveLabel = (TextView) itemView.findViewById(R.id.live_label);
        startBtn = (ImageView) itemView.findViewById(R.id.start_btn);
        videoBgImageView = (ImageView) itemView.findViewById(R.id.video_image);
        remindLabel = (TextView) itemView.findViewById(R.id.remind_label);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        stopBtn = (ImageView) itemView.findViewById(R.id.stop_btn);
        screenBtn = (ImageView) itemView.findViewById(R.id.screen_btn);
        bgView = (ConstraintLayout) itemView.findViewById(R.id.video_bgview);
        actionBgView = (ConstraintLayout) itemView.findViewById(R.id.action_view);
        mTextureView = (SurfaceView) itemView.findViewById(R.id.texture_view);
    }
}
