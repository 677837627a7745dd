/*
 * Bit flags for what a calendar picks; DAY_AND_TIME sets both bits, giving 6.
 */
package com.syvotro.android.calendar;

public class PickType {
    public static final int DAY = 1 << 2;
    public static final int TIME = 1 << 1;
    public static final int DAY_AND_TIME = DAY | TIME;

    private PickType() {
    }
}
