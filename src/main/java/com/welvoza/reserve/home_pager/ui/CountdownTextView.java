package com.welvoza.reserve.home_pager.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Counts down the seconds left to pay, once a second, as minutes:seconds put into a format
 * ("%s"), and shows "已过期" when it reaches zero.
 */
public class CountdownTextView extends AppCompatTextView {

    private String format = "%s";
    private long remainingSeconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainingSeconds--;
            if (remainingSeconds <= 0) {
                setText("已过期");
                return;
            }
            showRemaining();
            postDelayed(this, 1000);
        }
    };

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param format  the text with one %s for the time left
     * @param seconds the seconds left
     */
    public void init(String format, long seconds) {
        this.format = format;
        this.remainingSeconds = seconds;
    }

    /**
     * Starts counting; a running count of this view is restarted. tag is the list position of the
     * row (0 outside lists) and does not change the count.
     */
    public void start(int tag) {
        removeCallbacks(tick);
        showRemaining();
        postDelayed(tick, 1000);
    }

    private void showRemaining() {
        setText(String.format(format, remainingSeconds / 60 + ":" + remainingSeconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
