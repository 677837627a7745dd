// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask). No Alipay is here to pay with, so
// payV2 answers as Alipay does when the user cancels: resultStatus "6001". Only a test may set
// another answer, through setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static Map<String, String> answer;

    public PayTask(Activity activity) {
    }

    /** For tests: the map payV2 returns from now on; null restores the cancelled answer. */
    public static void setAnswerForTest(Map<String, String> result) {
        answer = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return answer != null ? new HashMap<>(answer) : cancelled();
    }

    static Map<String, String> cancelled() {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
