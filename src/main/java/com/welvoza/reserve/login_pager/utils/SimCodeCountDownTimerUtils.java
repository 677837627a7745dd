/*
 * Drives a resend countdown on the TextView passed in. While ticking, it blocks clicks and shows
 * the seconds left in grey with no icon. On finish, it re-enables clicks, shows the retry text
 * with a refresh icon on the left, and switches to an accent colour. The caller constructs and
 * starts it.
 */
package com.welvoza.reserve.login_pager.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;

public class SimCodeCountDownTimerUtils extends CountDownTimer {
    private TextView mTv_SimCode;

    public SimCodeCountDownTimerUtils(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        mTv_SimCode = tv;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置不可点击
        mTv_SimCode.setClickable(false);
        // Integer division truncates, so 4999 ms left shows as 4 seconds.
        mTv_SimCode.setText(millisUntilFinished / 1000 + "s后重发");
        mTv_SimCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        mTv_SimCode.setTextColor(Color.parseColor("#999999"));

    }

    @Override
    public void onFinish() {
        //重新给Button设置文字
        mTv_SimCode.setClickable(true);
        mTv_SimCode.setText("重新获取");
        // The icon is loaded through the application context's resources rather than the view's
        // own context.
        Drawable drawable = AppContext.context.getResources().getDrawable(R.mipmap.icon_refresh);
        //设置图片位置（四个方向）
        mTv_SimCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        mTv_SimCode.setTextColor(Color.parseColor("#EEB35E"));
    }

}
