package com.syvotro.android.boilerplate;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads string values of the meta-data in the manifest: the application's first, then its
 * activities' (the start piece is named on the host activity).
 */
class MetaDataUtil {

    private MetaDataUtil() {
    }

    /**
     * Returns null when the entry is missing or the package info cannot be read.
     */
    static String get(Context context, String name) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            String value = get(packageInfo.applicationInfo.metaData, name);
            if (value == null && packageInfo.activities != null) {
                for (ActivityInfo activity : packageInfo.activities) {
                    value = get(activity.metaData, name);
                    if (value != null) {
                        break;
                    }
                }
            }
            return value;
        } catch (PackageManager.NameNotFoundException e) {
            // falls through to null
        }
        return null;
    }

    private static String get(Bundle metaData, String name) {
        return metaData == null ? null : metaData.getString(name);
    }
}
