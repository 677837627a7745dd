/*
 * Answers permission checks against a context by asking ContextCompat about each permission and
 * sorting the names into a PermissionCheckResult. The list overload converts to an array, and the
 * array form calls the single-permission check once per entry.
 */
package com.melvenex.canteen.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AndroidPermissionChecker implements PermissionChecker {
    private Context context;

    public AndroidPermissionChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean checkPermission(String permission) {
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public PermissionCheckResult checkPermission(List<String> permissions) {
        String[] permissionsArr = permissions.toArray(new String[0]);
        return checkPermission(permissionsArr);
    }

    @Override
    public PermissionCheckResult checkPermission(String[] permissions) {
        PermissionCheckResult result = new PermissionCheckResult();
        List<String> deniedPermission = new ArrayList<String>();
        List<String> grantedPermission = new ArrayList<String>();

        for (String permission : permissions) {
            if (!checkPermission(permission)) {
                deniedPermission.add(permission);
            } else {
                grantedPermission.add(permission);
            }
        }

        result.addDeniedPermissions(deniedPermission);
        result.addGrantedPermissions(grantedPermission);

        return result;
    }
}
