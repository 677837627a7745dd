/*
 * Loads the native library named nc when the application starts; if it cannot be loaded, the stack
 * trace is printed and startup goes on.
 */
package com.syvotro.android.dcc_annotation;

import androidx.multidex.MultiDexApplication;

public class DccApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            System.loadLibrary("nc");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
}
