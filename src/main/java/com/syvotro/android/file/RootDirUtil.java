/*
 * Supplies the app's root directory. A path set through setRootDir wins; otherwise the default
 * that init built under external storage, named after the package, is used. Without an override,
 * init must run before getRootDir, or the path is null and new File(null) throws.
 */
package com.syvotro.android.file;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RootDirUtil {

    private static RootDirUtil instance;

    private String defaultRootDirPath;

    private String rootDirPath;

    private RootDirUtil() {

    }


    public static RootDirUtil getInstance() {
        if (instance == null) {
            instance = new RootDirUtil();
        }

        return instance;
    }

    public void init(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        defaultRootDirPath = new File(Environment.getExternalStorageDirectory(), packageName).getAbsolutePath();
    }

    public String getRootDirPath() {
        if (rootDirPath != null) {
            return rootDirPath;
        }
        return defaultRootDirPath;
    }

    public File getRootDir() {
        return new File(getRootDirPath());
    }

    public void setRootDir(String dir) {
        // Passing null brings back the default path.
        this.rootDirPath = dir;
    }

    public void setRootDir(File dir) {
        this.rootDirPath = dir.getAbsolutePath();
    }
}
