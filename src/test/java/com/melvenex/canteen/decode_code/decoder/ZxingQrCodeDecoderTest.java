/*
 * Encodes a string as a 240 by 240 QR bitmap, rewrites it in the byte layout of an NV21 camera
 * frame and checks that ZxingQrCodeDecoder reads the string back.
 */
package com.melvenex.canteen.decode_code.decoder;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;

import com.melvenex.canteen.string_to_qr_code.QrCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZxingQrCodeDecoderTest {

    @Test
    public void qrBitmapOfAStringDecodesBackToIt() {
        String content = "取餐码:8801-42";
        Bitmap bitmap = QrCodes.getInstance().toBitmap(content, 240, 240);

        // the luma plane of an NV21 frame, as the camera hands it to the decoder
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // NV21 is a full-size luma plane followed by chroma at half that size, hence
        // width*height*3/2 bytes; only luma is filled, and chroma stays zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            // Uses per-thousand weights of 299, 587 and 114: white gives 76 + 149 + 29 = 254, and
            // black gives 0.
            frame[i] = (byte) (Color.red(pixels[i]) * 299 / 1000 + Color.green(pixels[i]) * 587 / 1000 + Color.blue(pixels[i]) * 114 / 1000);
        }

        assertEquals(content, new ZxingQrCodeDecoder().decode(frame, width, height, ImageFormat.NV21));
    }
}
