/*
 * Before init, or once the activity has been collected, onTouch does nothing. On a down press
 * whose raw screen point falls outside the focused EditText's visible on-screen rectangle, it
 * hides the keyboard for that field's window and clears its focus; other actions, or focus on a
 * view that is not an EditText, are ignored.
 */
package com.syvotro.android.keyboard_util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Hides the soft keyboard when a touch goes down outside the focused input field.
 */
public class KeyboardUtil {
    private static final KeyboardUtil ourInstance = new KeyboardUtil();

    /**
     * Held weakly, so this process-wide singleton does not keep a destroyed activity.
     */
    private WeakReference<Activity> activityReference;

    private KeyboardUtil() {
    }

    public static KeyboardUtil getInstance() {
        return ourInstance;
    }

    public void init(Activity activity) {
        activityReference = new WeakReference<>(activity);
    }

    public void onTouch(MotionEvent event) {
        Activity activity = activityReference != null ? activityReference.get() : null;
        if (activity == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (focused instanceof EditText) {
            Rect rect = new Rect();
            // Raw event coordinates are screen-based, so the field's rectangle is taken in global
            // coordinates to match.
            focused.getGlobalVisibleRect(rect);
            if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                }
                focused.clearFocus();
            }
        }
    }
}
