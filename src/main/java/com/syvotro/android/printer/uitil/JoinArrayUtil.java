package com.syvotro.android.printer.uitil;

import java.io.ByteArrayOutputStream;

/**
 * Joins byte arrays in the order they are added.
 */
public class JoinArrayUtil {

    private ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    public JoinArrayUtil add(byte[] array) {
        bytes.write(array, 0, array.length);
        return this;
    }

    public byte[] join() {
        return bytes.toByteArray();
    }
}
