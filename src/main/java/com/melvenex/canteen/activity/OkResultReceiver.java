/*
 * Calls onOkResult only when resultCode equals Activity.RESULT_OK; other codes do nothing, and the
 * request code and data are dropped.
 */
package com.melvenex.canteen.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * resultCode为OK时才会执行的ActivityResultReceiver
 */
public abstract class OkResultReceiver implements ActivityResultReceiver {
    @Override
    public void onActivity(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            onOkResult();
        }
    }

    /**
     * resultCode为RESULT_OK时执行
     */
    public abstract void onOkResult();
}
