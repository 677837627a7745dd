/*
 * Deprecated subclass that accepts only an Activity; both overrides just call the superclass, so
 * it behaves exactly like an ActivityRequestManager built from an Activity.
 */
package com.melvenex.canteen.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * 已过时。
 */
@Deprecated
public class ActivityResultManager extends ActivityRequestManager {

    public ActivityResultManager(Activity activity) {
        super(activity);
    }

    @Override
    public void startForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver) {
        super.startForResult(intent, requestCode, resultReceiver);
    }

    @Override
    public boolean onResult(int requestCode, int resultCode, Intent data) {
        return super.onResult(requestCode, resultCode, data);
    }
}
