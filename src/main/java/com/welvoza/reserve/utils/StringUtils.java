package com.welvoza.reserve.utils;

public class StringUtils {

    /**
     * Null, empty and blank strings count as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
