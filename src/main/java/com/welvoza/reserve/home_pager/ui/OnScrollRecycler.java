package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.home_pager.ui.adapter.StarAdapter;

/**
 * RecyclerView that turns a horizontal drag into a star score from 1 to 5 on its StarAdapter. It
 * does this only while isScroll is enabled.
 */
public class OnScrollRecycler extends RecyclerView {
    private StarAdapter adapter;
    /**
     * Off by default, so touches leave the score alone until isScroll(true) is called.
     */
    private boolean isScroll;

    public OnScrollRecycler(@NonNull Context context) {
        super(context);
    }

    public OnScrollRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OnScrollRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only ACTION_MOVE changes the score, so a tap without movement leaves it as is. The event is
     * always passed to super afterwards, so normal RecyclerView handling still runs. While scoring
     * is enabled, adapter must have been set through the StarAdapter overload.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isScroll) {
            if (e.getAction() == MotionEvent.ACTION_MOVE) {
                // map the touch position to a score from 1 to 5
                double average = getWidth() / 5.0;
                // With width 500, each star spans 100 px. x = 250 gives i = 2, which becomes score
                // 3. x = 620 gives 6, capped to 5. x = -150 gives -1, raised to 1.
                int i = (int) (e.getX() / average);
                if (i + 1 < 1) {
                    i = 1;
                } else if (i + 1 > 5) {
                    i = 5;
                } else {
                    i++;
                }
                // setScore is called only when the whole-number score actually changes, not on
                // every move event.
                if ((int)adapter.getScore() != i) {
                    adapter.setScore(i);
                }
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * This overload keeps a typed reference alongside the normal adapter, so onTouchEvent can read
     * and write the score.
     */
    public void setAdapter(StarAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void isScroll(boolean scroll) {
        isScroll = scroll;
    }
}
