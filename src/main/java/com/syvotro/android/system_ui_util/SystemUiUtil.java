/*
 * Singleton that keeps one activity's window in immersive full screen while enabled and restores
 * its earlier system UI state when disabled. onCreate records the activity weakly and applies the
 * current enabled state, and setEnabled switches that state at runtime. onResume and onTouch
 * schedule a delayed re-hide on the main-thread handler. While enabled, a visibility listener
 * schedules the hide again whenever the system bars become visible. The first hide remembers the
 * original flags so that showSystemUi can put them back.
 */
package com.syvotro.android.system_ui_util;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class SystemUiUtil {
    private static final int HIDE_SYSTEM_UI = 3001;

    /**
     * Default wait in milliseconds before the bars are hidden again; setDelay replaces it for
     * messages sent later.
     */
    private static final int HIDE_SYSTEM_UI_DELAY = 5000;

    private static SystemUiUtil instance;

    private boolean enabled;

    private int delay = HIDE_SYSTEM_UI_DELAY;

    /**
     * Both stay -1 until the first hide captures the original value, so showing does nothing if
     * hide never ran.
     */
    private int systemUiVisibility = -1;
    private int windowFlag = -1;

    /**
     * Weak so the singleton does not keep a finished activity alive; every use checks for null and
     * isFinishing.
     */
    private WeakReference<Activity> activityReference;

    /**
     * Bound to the main looper, so the hide runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_SYSTEM_UI) {
                hideSystemUi();
            }
        }
    };

    public static SystemUiUtil getInstance() {
        if (instance == null) {
            instance = new SystemUiUtil();
        }
        return instance;
    }

    private SystemUiUtil() {
    }

    public void onCreate(Activity activity) {
        activityReference = new WeakReference<Activity>(activity);
        if (enabled) {
            addSystemUiChangeListener();
            hideSystemUi();
        } else {
            removeSystemUiChangeListener();
            showSystemUi();
        }
    }

    public void setDelay(int mills) {
        delay = mills;
    }

    /**
     * Clearing first restarts the countdown, so returning to the activity waits a full delay
     * before hiding.
     */
    public void onResume() {
        removeHideSystemUiMessage();
        if (enabled)
            sendHideSystemUiMessage();
    }

    public void onTouch(MotionEvent event) {
        if (! enabled)
            return;
        // Only finger-down events schedule a hide, and sendHideSystemUiMessage ignores the request
        // if a hide is already pending, so repeated touches do not extend the wait.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing())
                return;
            sendHideSystemUiMessage();
        }
    }

    private void addSystemUiChangeListener() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Any visibility change cancels a pending hide; only a fully visible state
                // schedules a fresh one.
                removeHideSystemUiMessage();
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    sendHideSystemUiMessage();
                }
            }
        });
    }

    private Activity getActivity() {
        if (activityReference == null) {
            return null;
        }
        return activityReference.get();
    }

    private void removeSystemUiChangeListener() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        // An empty listener replaces the active one, so visibility changes stop scheduling hides.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
            }
        });
    }

    private void hideSystemUi() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        //android4.4以上
        if (Build.VERSION.SDK_INT >= 19) {
            // Captured only on the first hide, before the flags change, so later hides keep the
            // true original.
            if (systemUiVisibility == -1) {
                systemUiVisibility = activity.getWindow().getDecorView().getWindowSystemUiVisibility();
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            if (windowFlag == -1) {
                // Stores only the fullscreen bit, either 0 or FLAG_FULLSCREEN, so restoring with
                // that mask puts back just that bit.
                windowFlag = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void showSystemUi() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing())
            return;
        if (Build.VERSION.SDK_INT >= 19) {
            if (systemUiVisibility != -1) {
                activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        } else {
            if (windowFlag != -1) {
                activity.getWindow().setFlags(windowFlag,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    private void sendHideSystemUiMessage() {
        // At most one hide message is queued at a time.
        if (! handler.hasMessages(HIDE_SYSTEM_UI)) {
            handler.sendEmptyMessageDelayed(HIDE_SYSTEM_UI, delay);
        }
    }

    private void removeHideSystemUiMessage() {
        if (handler.hasMessages(HIDE_SYSTEM_UI)) {
            handler.removeMessages(HIDE_SYSTEM_UI);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
        if (enable) {
            addSystemUiChangeListener();
            hideSystemUi();
        } else {
            // The pending hide is dropped first so that a queued message cannot hide the bars
            // again after disabling.
            removeHideSystemUiMessage();
            removeSystemUiChangeListener();
            showSystemUi();
        }
    }
}
