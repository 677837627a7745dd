/*
 * Nine font choices for label text; LabelLine defaults to CHINESE_SIMPLE.
 */
package com.syvotro.android.printer.command.label;

public enum FONT {
    LETTER_1,
    LETTER_2,
    LETTER_3,
    LETTER_4,
    LETTER_5,
    LETTER_6,
    LETTER_7,
    LETTER_8,
    CHINESE_SIMPLE,
}
