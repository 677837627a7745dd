package com.melvenex.canteen.activity;

import android.content.Intent;

/**
 * 活动启动器，通过传递{@link Intent}进行启动。
 */
public interface ActivityStarter {
    /**
     * 启动Activity
     *
     * @param intent intent
     */
    void start(Intent intent);

    /**
     * 启动Activity并且获取结果
     *
     * @param intent         intent
     * @param requestCode    requestCode
     * @param resultReceiver 结果接收器
     */
    void startForResult(Intent intent, int requestCode, ActivityResultReceiver resultReceiver);
}
