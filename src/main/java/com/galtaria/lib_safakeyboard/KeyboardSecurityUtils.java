/*
 * Two static helpers. One matches several Build fields against emulator markers. The other asks
 * the input method manager to hide the soft keyboard for a view's window.
 */
package com.galtaria.lib_safakeyboard;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Checks around the password keyboard.
 */
public class KeyboardSecurityUtils {

    /**
     * Whether this build looks like an Android emulator image.
     */
    public static boolean isRunningInEmualtor() {
        // Any single match is enough: for example, HARDWARE containing ranchu returns true even
        // when the fingerprint looks like a device. Brand and device only count when both start
        // with generic.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /**
     * Closes the system input method if it is open for this view's window.
     */
    public static void hideSystemKeyboard(View view) {
        // A null view is ignored.
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Flags 0 set no HIDE_IMPLICIT_ONLY limit, so a keyboard the user opened explicitly is
            // hidden as well.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
