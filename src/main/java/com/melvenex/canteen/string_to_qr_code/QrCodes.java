/*
 * Process-wide QR code tool that hands each request to a single StringToQrCodeBitmapUtil. The util
 * is created once with the eagerly built instance.
 */
package com.melvenex.canteen.string_to_qr_code;

import android.graphics.Bitmap;

/**
 * Qr Codes 工具类。
 * 为了方便在程序的任何地方都能调用,所以将这个类设为单例。
 * 单例的使用方式为 QrCodes.getInstance()
 */
public class QrCodes implements QrCodeTool {

    private StringToQrCodeBitmapUtil util;

    private static final QrCodes ourInstance = new QrCodes();

    private QrCodes() {
        this.util = new StringToQrCodeBitmapUtil();
    }

    public static QrCodes getInstance() {
        return ourInstance;
    }


    @Override
    public Bitmap toBitmap(String content, int widthPix, int heightPix) {
        // The content and size pass through unchanged, so the result and any errors are whatever
        // the util gives.
        return util.toBitmap(content, widthPix, heightPix);
    }
}
