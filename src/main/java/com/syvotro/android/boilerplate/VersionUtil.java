package com.syvotro.android.boilerplate;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's version name, which the logs are stamped with.
 */
class VersionUtil {

    private VersionUtil() {
    }

    /**
     * Returns the version name from the manifest, or "" when the package cannot be read.
     */
    static String get(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
