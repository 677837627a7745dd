package com.syvotro.android.boilerplate;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads string values of the application's meta-data in the manifest.
 */
class MetaDataUtil {

    private MetaDataUtil() {
    }

    /**
     * Returns null when the entry is missing or the application info cannot be read.
     */
    static String get(Context context, String name) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                return applicationInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to null
        }
        return null;
    }
}
