package com.syvotro.android.boilerplate;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

/**
 * Lists the names of all classes in the app's apk, over every dex file it holds.
 */
class MultiDexHelper {

    private MultiDexHelper() {
    }

    /**
     * In dex order. An apk that cannot be opened gives an empty list.
     */
    static List<String> getAllClasses(Context context) {
        List<String> classNames = new ArrayList<>();
        DexFile dexFile = null;
        try {
            dexFile = new DexFile(context.getApplicationInfo().sourceDir);
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                classNames.add(entries.nextElement());
            }
        } catch (IOException e) {
            // nothing to list
        } finally {
            if (dexFile != null) {
                try {
                    dexFile.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return classNames;
    }
}
