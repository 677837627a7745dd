/*
 * Reads barcodes from camera frames with one ZBar ImageScanner, configured in the constructor and
 * reused for every frame. Each frame is wrapped as a native image, scanned and then freed, and the
 * text found is returned, or null when the scan finds no symbol.
 */
package com.melvenex.canteen.decode_code.decoder;

import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;
import com.yanzhenjie.zbar.Symbol;

public class ZbarBarcodeDecoder implements BarcodeDecoder {
    private ImageScanner imageScanner;

    public ZbarBarcodeDecoder() {
        imageScanner = new ImageScanner();
        // scan density settings and symbology enabling, as raw ZBar config values
        imageScanner.setConfig(0, 256, 3);
        imageScanner.setConfig(0, 257, 3);
        imageScanner.setConfig(128, 0, 1);
    }

    @Override
    public String decode(byte[] data, int width, int height, int imageFormat) {
        // Y800 is ZBar's 8-bit grayscale format, so the frame's leading width by height bytes are
        // read as luminance.
        Image barcode = new Image(width, height, "Y800");
        barcode.setData(data);

        String barcodeString = null;
        int decodeResult = imageScanner.scanImage(barcode);
        if (decodeResult != 0) {
            // With several symbols in one frame, each overwrites the previous one, so only the
            // last is returned.
            for (Symbol symbol : imageScanner.getResults()) {
                barcodeString = symbol.getData();
            }
        }
        // Frees the native image after every scan, including when no symbol was found.
        barcode.destroy();
        return barcodeString;
    }
}
