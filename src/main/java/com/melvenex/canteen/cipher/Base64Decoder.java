package com.melvenex.canteen.cipher;

import android.util.Base64;

/**
 * Reads what {@link Base64Encoder} writes.
 */
class Base64Decoder {
    static byte[] decodeToBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
