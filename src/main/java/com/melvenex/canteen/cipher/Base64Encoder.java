/*
 * Writes bytes as single-line Base64 text that Base64Decoder reads back.
 */
package com.melvenex.canteen.cipher;

import android.util.Base64;

/**
 * Base64 without line breaks.
 */
class Base64Encoder {
    static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
