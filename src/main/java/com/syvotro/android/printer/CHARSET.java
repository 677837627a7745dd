/*
 * Holds the shared default character-set name, GBK.
 */
package com.syvotro.android.printer;

public class CHARSET {
    public static final String DEFAULT = "GBK";
}
