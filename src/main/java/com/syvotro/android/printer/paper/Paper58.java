/*
 * Paper kind chosen for paper size 58; its line is 32 characters wide.
 */
package com.syvotro.android.printer.paper;

public class Paper58 extends Paper {
    @Override
    public int getWidth() {
        return 32;
    }
}
