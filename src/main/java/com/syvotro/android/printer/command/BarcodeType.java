/*
 * Barcode symbologies a Barcode may carry; Barcode defaults to CODE39.
 */
package com.syvotro.android.printer.command;

public enum BarcodeType {
    UPC_A, UPC_E, JAN13_EAN13, JAN_8_EAN8, CODE39, ITF, CODABAR, CODE93, CODE128
}
