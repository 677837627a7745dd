/*
 * Callback shape that receives an image as both an original and a scaled bitmap.
 */
package com.welvoza.reserve.load_image;

import android.graphics.Bitmap;

/**
 * 图片加载输出端口
 */
public interface LoadImageOutputPort {

    void getImage(Bitmap original, Bitmap scaled);
}
