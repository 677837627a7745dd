/*
 * A custom ViewGroup that flows its children in rows. onMeasure and onLayout walk the children the
 * same way, moving x by each child's width plus an 8 dp gap and starting a new row when the next
 * child would pass the content width. Measuring sizes the group from those rows, and layout places
 * each child at the padding plus its row offsets. setLables builds the labels as TextViews, but
 * any child is flowed the same way.
 */
package com.welvoza.reserve.order_comment.comment_detail.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lays its labels out left to right and wraps to a new line when a row is full.
 */
public class LineBreakLayout extends ViewGroup {
    private final int spacing;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The same gap separates labels within a row and rows from each other.
        spacing = dp(8);
    }

    /**
     * Shows each model's label. With add the labels are appended, otherwise they replace the
     * current ones. A plain label is text only; otherwise it sits in a rounded grey frame.
     */
    public void setLables(List<LineBreakModel> lables, boolean add, boolean plain) {
        // With add false and an empty list, the labels are simply cleared.
        if (!add) {
            removeAllViews();
        }
        for (LineBreakModel model : lables) {
            TextView label = new TextView(getContext());
            label.setText(model.getLabel());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.parseColor("#666666"));
            if (!plain) {
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(dp(4));
                // The border width is 1 raw pixel, not dp.
                background.setStroke(1, Color.parseColor("#CCCCCC"));
                label.setBackground(background);
                label.setPadding(dp(8), dp(2), dp(8), dp(2));
            }
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width the given size means nothing, so wrapping is turned off and
        // every label stays on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // The x > 0 test keeps a label wider than the row on a row of its own instead of
            // leaving an empty row before it. For example, with maxWidth 300, a 16 px gap and
            // three 120 px labels, x reaches 272 after two labels, and 272 + 120 > 300 wraps the
            // third.
            if (!unbounded && x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += w + spacing;
            // The gap added after the last label in a row is taken off, so it does not count
            // toward the width.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // An EXACTLY spec keeps the given width; otherwise the widest row plus padding is used,
        // and resolveSize caps it under AT_MOST.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The wrap test below matches onMeasure's when given the same width, so children land in
        // the rows that were measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; for example, at density 2.75, 8 dp becomes 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
