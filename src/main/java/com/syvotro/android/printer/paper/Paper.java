/*
 * Base type for paper kinds; DashedLineParser uses getWidth as a character count.
 */
package com.syvotro.android.printer.paper;

public abstract class Paper {
    public abstract int getWidth();
}
