/*
 * Turns a string into a QR code bitmap of the requested pixel size.
 */
package com.melvenex.canteen.string_to_qr_code;

import android.graphics.Bitmap;

public interface QrCodeTool {

    Bitmap toBitmap(String content, int width, int height);
}
