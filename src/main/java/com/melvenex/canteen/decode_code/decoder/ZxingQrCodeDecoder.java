/*
 * Decodes one frame at a time with a QR reader set up once with fixed hints, and returns the text
 * or null when nothing is found; imageFormat is not read, so only the leading luma bytes matter.
 */
package com.melvenex.canteen.decode_code.decoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Decodes a QR code with ZXing from the luma plane of a preview frame (the first width*height
 * bytes of NV21 and the other YUV formats).
 */
public class ZxingQrCodeDecoder implements QrCodeDecoder {
    private final QRCodeReader reader = new QRCodeReader();
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    /**
     * TRY_HARDER spends more time per frame for better hit rates, POSSIBLE_FORMATS limits the
     * search to QR codes, and CHARACTER_SET names the charset for byte-mode text.
     */
    public ZxingQrCodeDecoder() {
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
    }

    @Override
    public String decode(byte[] data, int width, int height, int imageFormat) {
        // A buffer shorter than one luma plane, e.g. 100 bytes for a 640x480 frame that needs
        // 307200, returns null before ZXing is called.
        if (data == null || data.length < width * height) {
            return null;
        }
        try {
            // The crop starts at 0,0 and spans the whole frame; false means the image is not
            // mirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            // nothing found in this frame
            return null;
        } finally {
            // Reset after each attempt, found or not, so the shared reader carries nothing into
            // the next frame.
            reader.reset();
        }
    }
}
