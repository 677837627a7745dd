/*
 * Entry points for showing an image in a view, either from a local file path or from a URL.
 */
package com.welvoza.reserve.load_image;

import android.widget.ImageView;

/**
 * 图片加载输入端口
 */
public interface LoadImageInputPort {

    void loadLocalImage(ImageView imageView, String imagePath);

    void loadImage(ImageView imageView, String imageUrl);
}
