/*
 * Checks whether the activity already holds a set of permissions and hands the result to a
 * callback before finishing, which the request manager uses to decide whether a request task must
 * follow.
 */
package com.melvenex.canteen.permission;

import android.app.Activity;

public class PermissionCheckTask extends PermissionTask<PermissionCheckResult>{
    private final AndroidPermissionChecker permissionChecker;
    private PermissionCheckCallback callback;

    public PermissionCheckTask(Activity activity, int requestCode, String[] permissions, PermissionCheckCallback callback, FinishCallback finishCallback) {
        super(activity, requestCode, permissions, finishCallback);

        permissionChecker = new AndroidPermissionChecker(activity);
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();

        if (getActivity() != null) {
            onResult(permissionChecker.checkPermission(getPermissions()));
        } else {
            // An empty result holds no permission, so a request follows and ends as cancelled.
            onResult(new PermissionCheckResult());
        }
    }


    @Override
    public void onResult(PermissionCheckResult result) {
        if (callback != null) {
            callback.onPermissionCheckResult(result);
        }

        super.onResult(result);
    }
}
