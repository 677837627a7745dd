// Stand-in for the CCB pay SDK (com.ccb.ccbnetpay.platform.CcbPayPlatform). No CCB app or pay
// page is here, so pay() answers as when the user cancels: onFailed on the main thread. Only a
// test may set another answer, through setAnswerForTest.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

public class CcbPayPlatform extends Platform {
    private static final String CANCELLED = "用户取消支付";
    private static Map<String, String> answer;

    private final CcbPayResultListener listener;

    private CcbPayPlatform(Builder builder) {
        listener = builder.listener;
    }

    /** For tests: a success result pay() reports from now on; null restores the cancelled answer. */
    public static void setAnswerForTest(Map<String, String> successResult) {
        answer = successResult;
    }

    @Override
    public void pay() {
        Map<String, String> result = answer == null ? null : new HashMap<>(answer);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (result != null) {
                listener.onSuccess(result);
            } else {
                listener.onFailed(CANCELLED);
            }
        });
    }

    public static class Builder {
        private CcbPayResultListener listener;

        public Builder setActivity(Activity activity) {
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            return this;
        }

        public CcbPayPlatform build() {
            return new CcbPayPlatform(this);
        }
    }
}
