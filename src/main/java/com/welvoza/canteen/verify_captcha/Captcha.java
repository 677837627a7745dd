/*
 * Builds a vertical layout in code: a FrameLayout that stacks the piece image over the background
 * image, with a SeekBar of 1000 steps below it. Slider progress is mapped in two ways. While
 * sliding it becomes an on-screen translation from the views' laid-out widths. On release
 * getPosition turns it into bitmap pixels from the bitmaps' widths. A slide reports 0 until
 * setSlideImg has supplied both bitmaps.
 */
package com.welvoza.canteen.verify_captcha;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Slide captcha: the background image with the puzzle piece over it and a slider below. Moving the
 * slider moves the piece; letting go reports the piece's left edge in background-image pixels.
 */
public class Captcha extends LinearLayout {

    public interface CaptchaListener {
        void onSlideEnd(float position);
    }

    private final ImageView backImageView;
    private final ImageView frontImageView;
    private final SeekBar seekBar;
    private Bitmap backBitmap;
    private Bitmap frontBitmap;
    private CaptchaListener captchaListener;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        FrameLayout imageLayout = new FrameLayout(context);
        backImageView = new ImageView(context);
        backImageView.setAdjustViewBounds(true);
        backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImageView = new ImageView(context);
        frontImageView.setAdjustViewBounds(true);
        frontImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageLayout.addView(backImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The piece takes the frame's full height and wraps its width, so with no translation its
        // left edge lines up with the background's left edge.
        imageLayout.addView(frontImageView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(imageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        // With 1000 steps the reported position moves in thousandths of the piece's free travel.
        seekBar.setMax(1000);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The free travel is the background view's width minus the piece view's width. For
                // example, progress 500 with a 600 px background and a 100 px piece gives
                // translationX = 0.5 * 500 = 250 px.
                frontImageView.setTranslationX(progress / (float) bar.getMax()
                        * (backImageView.getWidth() - frontImageView.getWidth()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // The listener is optional; with none set, letting go of the slider does nothing.
                if (captchaListener != null) {
                    captchaListener.onSlideEnd(getPosition());
                }
            }
        });
    }

    /**
     * Shows a new puzzle and puts the slider back at the start.
     */
    public void setSlideImg(Bitmap backBitmap, Bitmap frontBitmap) {
        this.backBitmap = backBitmap;
        this.frontBitmap = frontBitmap;
        backImageView.setImageBitmap(backBitmap);
        frontImageView.setImageBitmap(frontBitmap);
        seekBar.setProgress(0);
        // The translation is zeroed directly, so the piece returns to the start even when the
        // progress was already 0.
        frontImageView.setTranslationX(0);
    }

    public void setCaptchaListener(CaptchaListener captchaListener) {
        this.captchaListener = captchaListener;
    }

    private float getPosition() {
        // With no puzzle set, there is no pixel width to scale by, so the position is 0.
        if (backBitmap == null || frontBitmap == null) {
            return 0;
        }
        // The same fraction is applied to bitmap pixels rather than view pixels. For example,
        // progress 250 with a 320 px background and a 60 px piece gives 0.25 * 260 = 65.
        return seekBar.getProgress() / (float) seekBar.getMax() * (backBitmap.getWidth() - frontBitmap.getWidth());
    }
}
