/*
 * Turns one camera frame of given size and format into QR text.
 */
package com.melvenex.canteen.decode_code.decoder;

public interface QrCodeDecoder {
    String decode(byte[] data, int width, int height, int imageFormat);
}
