// Stand-in for the Bestpay payment SDK (com.galtaria.app.PaymentTask). The SDK opens its pay page
// and hands the page's result to the activity's onActivityResult with request code 1000. No pay
// page is here, so pay() hands back what the page returns when the user cancels:
// RESULT_CANCELED, on the main thread. Only a test may set another answer, through
// setAnswerForTest.
package com.galtaria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PaymentTask {
    private static final int REQUEST_CODE = 1000;
    private static int answerCode = Activity.RESULT_CANCELED;
    private static String answerResult = "";

    private final Activity activity;

    public PaymentTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the result code and "result" extra pay() hands back from now on. */
    public static void setAnswerForTest(int resultCode, String result) {
        answerCode = resultCode;
        answerResult = result;
    }

    public void pay(String orderInfo, String license) {
        int resultCode = answerCode;
        Intent data = new Intent().putExtra("result", answerResult);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod(
                        "onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, resultCode, data);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
