// Stand-in for RealtimeBlurView (com.github.mmin18.widget.RealtimeBlurView), in the form this app
// calls: besides the context and attributes it takes a counter shared by the blur views of one
// screen and the view to blur (null: the window's root view). When drawn, it draws that view
// scaled down by the sampling factor, blurs it with a box blur of the blur radius, draws it back
// over its own bounds and lays the overlay colour on top. While the counter is above zero a blur
// is being captured, so blur views draw nothing (no blur of a blur).
package com.github.mmin18.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class RealtimeBlurView extends View {
    private final AtomicInteger renderingCount;
    private final View blurredView;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float blurRadius = 10f;
    private float samplingFactor = 4f;
    private int overlayColor = 0xAAFFFFFF;

    public RealtimeBlurView(Context context, AttributeSet attrs, AtomicInteger renderingCount, View blurredView) {
        super(context, attrs);
        this.renderingCount = renderingCount;
        this.blurredView = blurredView;
    }

    public void setBlurRadius(float radius) {
        blurRadius = radius;
        invalidate();
    }

    public void setSamplingFactor(float factor) {
        samplingFactor = Math.max(1f, factor);
        invalidate();
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (renderingCount.get() > 0) {
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View source = blurredView != null ? blurredView : getRootView();
        int width = (int) (getWidth() / samplingFactor);
        int height = (int) (getHeight() / samplingFactor);
        if (source != null && source != this && width > 0 && height > 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas capture = new Canvas(bitmap);
            int[] sourceAt = new int[2];
            int[] selfAt = new int[2];
            source.getLocationInWindow(sourceAt);
            getLocationInWindow(selfAt);
            capture.scale(1f / samplingFactor, 1f / samplingFactor);
            capture.translate(sourceAt[0] - selfAt[0], sourceAt[1] - selfAt[1]);
            renderingCount.incrementAndGet();
            try {
                source.draw(capture);
            } finally {
                renderingCount.decrementAndGet();
            }
            boxBlur(bitmap, Math.round(blurRadius / samplingFactor));
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            bitmap.recycle();
        }
        canvas.drawColor(overlayColor);
    }

    /** One horizontal and one vertical pass of a box blur. */
    private static void boxBlur(Bitmap bitmap, int radius) {
        if (radius < 1) {
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, w, h, 1, w, radius);
        blurPass(pixels, h, w, w, 1, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] pixels, int length, int lines, int step, int lineStep, int radius) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
