/*
 * Receives the result of an asynchronous image load: a decoded bitmap on success, or a failure
 * signal.
 */
package com.syvotro.android.image_loader;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    /**
     * 图片加载成功回调
     *
     * @param bitmap 图片
     */
    void onImageLoaded(Bitmap bitmap);

    /**
     * 图片加载失败回调
     */
    void onImageLoadedFailed();
}
