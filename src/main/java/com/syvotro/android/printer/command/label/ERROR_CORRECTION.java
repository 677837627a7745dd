/*
 * Four error correction levels a label QR code can request, from lowest to highest.
 */
package com.syvotro.android.printer.command.label;

public enum ERROR_CORRECTION {
    LOW,
    MEDIUM,
    HIGH,
    REAL_HIGH,
}
