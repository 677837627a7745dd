package com.welvoza.reserve.setting_pager.checkUpdate;

import android.content.pm.PackageManager;

import com.welvoza.reserve.AppContext;

import java.io.File;

/**
 * The installed version and the downloaded update (update.apk in the app's files, as
 * UpdateService writes it).
 */
public class UpdateUtils {
    private static final String APK_NAME = "update.apk";

    /**
     * The installed versionCode; 0 when it cannot be read.
     */
    public static int getLocalCodeVersion() {
        try {
            return AppContext.context.getPackageManager()
                    .getPackageInfo(AppContext.context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Deletes an update apk left from an earlier download.
     */
    public static void clearUpateApk() {
        File apk = new File(AppContext.context.getFilesDir(), APK_NAME);
        if (apk.exists()) {
            apk.delete();
        }
    }
}
