package com.welvoza.reserve.team_order;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that leaves a gesture which starts on its horizontal list (the shop row) to
 * that list, so swiping the shops sideways does not scroll the page.
 */
public class CustomCoordinatorLayout extends CoordinatorLayout {

    private View horizontalView;
    private final Rect rect = new Rect();

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHorizontalView(View horizontalView) {
        this.horizontalView = horizontalView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (horizontalView != null && horizontalView.getGlobalVisibleRect(rect)
                && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
