/*
 * Boxes each byte of an array into a new list in the same order; a null array throws.
 */
package com.syvotro.android.printer.uitil;

import java.util.ArrayList;
import java.util.List;

public class ArrayToList {

    public static List<Byte> toList(byte[] array) {
        List<Byte> list = new ArrayList<>(array.length);
        for (byte one : array) {
            list.add(one);
        }
        return list;
    }
}
