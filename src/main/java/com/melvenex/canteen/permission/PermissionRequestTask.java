/*
 * Shows the system permission dialog for its names under its own request code, then turns the
 * answer into receiver callbacks and finishes. The answer comes back later through onResult, fed
 * by the manager that matches the request code.
 */
package com.melvenex.canteen.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequestTask extends PermissionTask<PermissionRequestResult>{
    private PermissionResultReceiver resultReceiver;

    public PermissionRequestTask(Activity activity, int requestCode, String[] permissions, PermissionResultReceiver resultReceiver, FinishCallback finishCallback) {
        super(activity, requestCode, permissions, finishCallback);

        this.resultReceiver = resultReceiver;
    }

    @Override
    public void run() {
        super.run();

        Activity activity = getActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, getPermissions(), getRequestCode());
        } else {
            // With the activity gone no request can be shown: it ends as cancelled, so the
            // receiver hears of it.
            onResult(new PermissionRequestResult(null, null));
        }
    }


    @Override
    public void onResult(PermissionRequestResult result) {

        // A result without permission becomes onCanceled; otherwise granted and denied names are
        // each reported if non-empty, so one answer can fire both onGranted and onDenied. The task
        // finishes even with no receiver set.
        if (resultReceiver != null) {
            if (!result.hasPermission()) {
                resultReceiver.onCanceled();
            } else {
                if (result.getGrantedPermissions().length > 0) {
                    resultReceiver.onGranted(result.getGrantedPermissions());
                }

                if (result.getDeniedPermissions().length > 0) {
                    resultReceiver.onDenied(result.getDeniedPermissions());
                }
            }
        }

        super.onResult(result);
    }
}
