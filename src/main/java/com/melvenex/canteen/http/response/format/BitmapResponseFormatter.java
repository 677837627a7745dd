/*
 * Builds a one-line summary of a bitmap's width, height and formatted in-memory size; a null
 * bitmap gives an empty string.
 */
package com.melvenex.canteen.http.response.format;

import android.graphics.Bitmap;
import android.os.Build;

public class BitmapResponseFormatter implements ResponseFormatter<Bitmap> {
    @Override
    public String format(Bitmap bitmap) {
        if (bitmap != null) {
            return "图片宽:" + bitmap.getWidth() + ",图片高:" + bitmap.getHeight() + ",图片大小:" + ByteLengthFormatter.format(byteSizeOf(bitmap), true);
        } else {
            return "";
        }
    }

    /**
     * From KitKat on, this uses the allocation size, which can exceed the pixel byte count for a
     * reused bitmap.
     */
    private int byteSizeOf(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return bitmap.getAllocationByteCount();
        else
            return bitmap.getByteCount();
    }
}
