// Stand-in for the JPush/JCore client (cn.jiguang.api.utils.JCollectionAuth): takes the call.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
