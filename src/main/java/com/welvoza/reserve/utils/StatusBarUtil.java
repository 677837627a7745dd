/*
 * Sets one activity's status-bar colour and chooses dark or light icons; a null activity is
 * ignored.
 */
package com.welvoza.reserve.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /**
     * Colours the status bar with the colour resource and picks dark or light icons.
     */
    public static void setStatusBarMode(Activity activity, boolean isTextDark, int colorId) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be cleared and the window must draw the bar background, or
        // setStatusBarColor shows no change.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(colorId));
        View decorView = window.getDecorView();
        // Only the light-status-bar bit changes; the other visibility flags already on the decor
        // view are kept.
        int flags = decorView.getSystemUiVisibility();
        if (isTextDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
