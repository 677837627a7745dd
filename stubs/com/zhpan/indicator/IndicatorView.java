// Stand-in for viewpagerindicator (com.zhpan.indicator.IndicatorView): a row of one slider per
// page of the ViewPager2 it is set up with, the current page's slider in the selected colour.
// Style 0 draws circles, other styles rounded bars; it follows page changes without animation.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Only onPageSelected is handled, so the checked slider jumps once a page is selected; the
     * library's view also follows page scrolling.
     */
    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            invalidate();
        }
    };
    private ViewPager2 viewPager;
    private int normalColor = Color.parseColor("#8C18171C");
    private int checkedColor = Color.parseColor("#8C6C6D72");
    private float sliderGap;
    private float sliderWidth;
    private float sliderHeight;
    private int slideMode;
    private int indicatorStyle;
    private int pageSize;
    private int currentPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        sliderGap = 8 * density;
        sliderWidth = 8 * density;
        sliderHeight = 8 * density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderGap(float gap) {
        sliderGap = gap;
        return this;
    }

    public IndicatorView setSliderWidth(float width) {
        sliderWidth = width;
        return this;
    }

    public IndicatorView setSliderHeight(float height) {
        sliderHeight = height;
        return this;
    }

    /** Kept for the library's API; the stand-in moves the selection without animation. */
    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public void setupWithViewPager(ViewPager2 viewPager2) {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        viewPager = viewPager2;
        viewPager.registerOnPageChangeCallback(pageCallback);
        // The page count is read only here, from the adapter at setup, so pages added or removed
        // later are not drawn; this stub has no notifyDataChanged() to recount them, unlike the
        // library's view.
        pageSize = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        currentPosition = viewPager.getCurrentItem();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(pageSize * sliderWidth + Math.max(0, pageSize - 1) * sliderGap);
        int height = (int) Math.ceil(indicatorStyle == STYLE_CIRCLE ? sliderWidth : sliderHeight);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageSize <= 1) {
            return;
        }
        float height = indicatorStyle == STYLE_CIRCLE ? sliderWidth : sliderHeight;
        float top = getPaddingTop();
        for (int i = 0; i < pageSize; i++) {
            float left = getPaddingLeft() + i * (sliderWidth + sliderGap);
            paint.setColor(i == currentPosition ? checkedColor : normalColor);
            RectF rect = new RectF(left, top, left + sliderWidth, top + height);
            canvas.drawRoundRect(rect, height / 2, height / 2, paint);
        }
    }
}
