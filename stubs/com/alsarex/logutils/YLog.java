// Stand-in for the log library (com.alsarex.logutils.YLog): hands each line on to
// android.util.Log; it keeps no log files.
package com.alsarex.logutils;

import android.content.Context;
import android.util.Log;

public class YLog {

    public static void init(Context context, long maxFileSizeMb, long keepDays, boolean writeFile, boolean printLog) {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }
}
