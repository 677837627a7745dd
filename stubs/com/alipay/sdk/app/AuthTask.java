// Stand-in for the Alipay SDK (com.alipay.sdk.app.AuthTask). No Alipay is here to authorize with,
// so authV2 answers as Alipay does when the user cancels: resultStatus "6001". Only a test may set
// another answer, through setAnswerForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private static Map<String, String> answer;

    public AuthTask(Activity activity) {
    }

    /** For tests: the map authV2 returns from now on; null restores the cancelled answer. */
    public static void setAnswerForTest(Map<String, String> result) {
        answer = result;
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return answer != null ? new HashMap<>(answer) : PayTask.cancelled();
    }
}
