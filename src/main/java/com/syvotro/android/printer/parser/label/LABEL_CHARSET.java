/*
 * Names the charset that each label parser here hands to Line for encoding.
 */
package com.syvotro.android.printer.parser.label;

public class LABEL_CHARSET {
    public static final String DEFAULT = "GBK";
}
