// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): takes the calls
// and connects to nothing. It keeps only whether push is stopped, so isPushStopped answers after
// stopPush and resumePush as the client does.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static volatile boolean pushStopped;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setSmartPushEnable(Context context, boolean enable) {
    }

    public static void setLinkMergeEnable(Context context, boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }
}
