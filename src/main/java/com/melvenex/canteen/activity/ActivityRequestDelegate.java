package com.melvenex.canteen.activity;

import android.content.Intent;

/**
 * 已过时。
 * 请求Activity的代理，用以代理Activity的启动请求。
 */
@Deprecated
public interface ActivityRequestDelegate {
    /**
     * 启动Activity
     */
    void requestActivity(Intent intent);

    /**
     * 启动Activity并且获取结果
     */
    void requestActivityForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver);
}
