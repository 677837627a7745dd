/*
 * Reports whether the app holds external storage access by running a fixed permission list through
 * the inherited single-permission checks.
 */
package com.melvenex.canteen.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AndroidFilePermissionChecker extends AndroidPermissionChecker implements FilePermissionChecker {
    public AndroidFilePermissionChecker(Context context) {
        super(context);
    }

    @Override
    public PermissionCheckResult hasReadWritePermission() {
        List<String> permissions = new ArrayList<String>();

        // READ_EXTERNAL_STORAGE is only checked from API 16 (JELLY_BEAN) on; on older devices the
        // list holds write alone, so the result has a single entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return checkPermission(permissions);
    }
}
