/*
 * Background piece that shows a full-size realtime blur view; a click on it is forwarded to the
 * owning box's onClickBackground. layout returns 0, so GuiPiece inflates nothing, and createView
 * builds the view in code instead.
 */
package com.syvotro.android.block.gui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.github.mmin18.widget.RealtimeBlurView;
import com.syvotro.android.block.Box;

import java.util.concurrent.atomic.AtomicInteger;

public class BlurGuiPiece extends GuiPiece {

    /**
     * One static lock shared by all instances, so blur views are built one at a time.
     */
    private static final Object signal = new Object();
    private AtomicInteger counter;
    private View rootView;

    public BlurGuiPiece(AtomicInteger counter) {
        this.counter = counter;
    }

    public BlurGuiPiece(AtomicInteger counter, View rootView) {
        this.counter = counter;
        this.rootView = rootView;
    }

    @Override
    public View createView(ViewGroup container, Context context) {
        View backgroundView = generateBackgroundView(context);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is looked up at click time, and the click is ignored when the piece has
                // none.
                Box<GuiPiece> box = getBox();
                if (box != null) {
                    box.onClickBackground();
                }
            }
        });
        return backgroundView;
    }

    @Override
    public int layout() {
        return 0;
    }

    public View generateBackgroundView(Context context) {
        synchronized (signal) {
            RealtimeBlurView realtimeBlurView = new RealtimeBlurView(context, null, counter, rootView);
            realtimeBlurView.setBlurRadius(25.0f);
            realtimeBlurView.setSamplingFactor(2);
            // The overlay uses the same translucent black that TranslucentGuiPiece uses as its
            // default color.
            realtimeBlurView.setOverlayColor(Color.parseColor("#33000000"));
            realtimeBlurView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            return realtimeBlurView;
        }
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
