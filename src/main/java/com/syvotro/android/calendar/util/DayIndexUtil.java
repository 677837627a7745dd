/*
 * Maps between a day number and a 0-based column index counted from the first day of the week;
 * getIndex wraps negatives, e.g. day 1 with first day 2 gives 6.
 */
package com.syvotro.android.calendar.util;

public class DayIndexUtil {
    public static int getDay(int index, int offset) {
        int day = index - 1 + offset;
        // A sum of 0 or less becomes 7, e.g. index 0 with offset 1 gives 7.
        return day > 0 ? day : 7;
    }

    public static int getIndex(int day, int firstDayOfWeek) {
        int index = day - firstDayOfWeek;
        return index < 0 ? index + 7 : index;
    }
}
