/*
 * Kinds of code a port can listen for: QR or barcode.
 */
package com.melvenex.canteen.decode_code;

public enum DecodeType {
    QR_CODE, BARCODE
}
