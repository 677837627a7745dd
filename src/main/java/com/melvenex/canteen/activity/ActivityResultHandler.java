package com.melvenex.canteen.activity;

import android.content.Intent;

/**
 * 活动结果处理者，在Activity结果方法中进行回调，处理用户请求活动的结果。
 */
public interface ActivityResultHandler {
    /**
     * 若内部有需要接收结果的回调则返回true，否则表明没有回调来处理这个结果，返回false。
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        结果数据
     * @return 是否有回调来处理
     */
    boolean onResult(int requestCode, int resultCode, Intent data);
}
