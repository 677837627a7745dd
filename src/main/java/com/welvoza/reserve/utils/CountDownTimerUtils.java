/*
 * Shows a countdown on a TextView using Android's CountDownTimer, which starts when start() is
 * called. On each tick it reports the remaining milliseconds to the callback and shows the
 * remaining time while the view is not clickable. On finish it shows finishTxt and makes the view
 * clickable again.
 */
package com.welvoza.reserve.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * <p>倒计时统计</p>
 */
public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private String starttext;
    private String endtext;
    private String finishTxt;
    private boolean ismin;
    Callback callback;

    /**
     * @param textView           传入的TextView
     * @param millisInFuture    总计时时长
     * @param countDownInterval 时间间隔
     * @param ismin             是否是分秒转换,否的话就是只有秒
     * @param callback
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, String starttext, String endtext, String finishTxt, boolean ismin, Callback callback) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.starttext = starttext;
        this.endtext = endtext;
        this.ismin = ismin;
        this.finishTxt = finishTxt;
        this.callback = callback;
    }


    @Override
    public void onTick(long millisUntilFinished) {

        // The callback runs before the TextView check, so a timer with no TextView still reports
        // every tick.
        if (callback != null) {
            callback.getMillisUntilFinished(millisUntilFinished);
        }
        if (mTextView == null) {
            return;
        }
        mTextView.setClickable(false);
        if (ismin) {
            // With ismin, the whole seconds left go through TimeUtil.formatDateTime between
            // starttext and endtext. Otherwise the text is starttext, then the seconds, then "s",
            // and endtext is unused. Example: 59500 ms shows 59, since integer division truncates.
            mTextView.setText(String.format("%s%s%s", starttext, TimeUtil.formatDateTime((millisUntilFinished / 1000)), endtext));
        } else {
            mTextView.setText(starttext + millisUntilFinished / 1000 + "s");
        }

    }

    @Override
    public void onFinish() {
        // As in onTick, callback is checked for null, so a timer may reach the end without a
        // callback.
        if (callback != null) {
            callback.finish();
        }
        if (mTextView == null) {
            return;
        }
        mTextView.setText(finishTxt);
        mTextView.setClickable(true);
    }

    /**
     * getMillisUntilFinished is called on every tick and finish once at the end, each only if a
     * callback was given.
     */
    public interface Callback {
        void getMillisUntilFinished(long millisUntilFinished);

        void finish();
    }
}
