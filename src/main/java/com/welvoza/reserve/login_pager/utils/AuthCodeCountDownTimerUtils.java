/*
 * Counts down the time left to finish a change, writing the remaining seconds into the given
 * TextView on each tick. When it finishes, it writes a timeout message and then calls the
 * callback's finish(). The seconds come from integer division, so 59999 ms left shows 59.
 */
package com.welvoza.reserve.login_pager.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welvoza.reserve.utils.CountDownTimerUtils;

public class AuthCodeCountDownTimerUtils extends CountDownTimer {
    private TextView authCode;
    private CountDownTimerUtils.Callback callback;

    public AuthCodeCountDownTimerUtils(long millisInFuture, long countDownInterval, TextView authCode, CountDownTimerUtils.Callback callback) {
        super(millisInFuture, countDownInterval);
        this.authCode = authCode;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        authCode.setText("*请在" + millisUntilFinished / 1000 + "秒内完成修改");
        // Clears any compound drawables so that only the countdown text is shown.
        authCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

    }

    @Override
    public void onFinish() {
        authCode.setText("*已超时，请重新登录");

        callback.finish();
    }
}
