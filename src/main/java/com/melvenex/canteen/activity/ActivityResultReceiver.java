package com.melvenex.canteen.activity;

import android.content.Intent;

/**
 * 处理活动返回结果的接收者
 */
public interface ActivityResultReceiver {
    /**
     * 活动结果回调，表明{@code requestCode}对应的活动已结束，{@code resultCode}对应的是活动的结果。
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    void onActivity(int requestCode, int resultCode, Intent data);
}
