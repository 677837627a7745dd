/*
 * Encodes non-empty text as a QR code with zxing and paints it pixel by pixel into an ARGB_8888
 * bitmap of the requested size, with set modules black and the rest white.
 */
package com.melvenex.canteen.string_to_qr_code;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 用zxing把字符串(UTF-8)画成黑白二维码图片。内容为空或编码失败时返回null。
 */
class StringToQrCodeBitmapUtil implements QrCodeTool {

    @Override
    public Bitmap toBitmap(String content, int width, int height) {
        // Non-positive sizes are also rejected here, before any encoding work.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // The UTF-8 hint makes non-Latin text, such as Chinese, encode as UTF-8 instead of zxing's
        // default character set.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Pixels are stored row by row at index y * width + x; in a 200-pixel-wide image, point
        // (3, 2) is entry 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
