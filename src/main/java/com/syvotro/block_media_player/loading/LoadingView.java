/*
 * Draws a white, round-capped 270-degree arc centred in the view and turns it by moving its start
 * angle on each frame. The drawing drives its own animation: onDraw asks for the next frame, and
 * the stroke width scales with the view's smaller side.
 */
package com.syvotro.block_media_player.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc shown while a video is being prepared. It turns only while it is visible.
 */
public class LoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle = 0f;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc fits the smaller side. For example, a 200x100 view gives size 100 and stroke 10,
        // so left = 50 + 10 = 60, top = 0 + 10 = 10, and the bounds run from 60 to 140 across and
        // 10 to 90 down.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10f;
        paint.setStrokeWidth(stroke);
        // The inset of a whole stroke keeps the stroke inside the view, because the stroke is
        // centred on the oval's edge.
        float left = (getWidth() - size) / 2f + stroke;
        float top = (getHeight() - size) / 2f + stroke;
        bounds.set(left, top, left + size - 2 * stroke, top + size - 2 * stroke);
        canvas.drawArc(bounds, startAngle, 270f, false, paint);
        // The next frame is asked for only while the view is visible, so a hidden view stops
        // turning until something redraws it.
        if (getVisibility() == VISIBLE) {
            // One step of 10 degrees a frame.
            startAngle = (startAngle + 10f) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
