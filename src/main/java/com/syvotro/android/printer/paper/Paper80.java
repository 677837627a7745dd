/*
 * Paper kind chosen for paper size 80; its line is 48 characters wide.
 */
package com.syvotro.android.printer.paper;

public class Paper80 extends Paper {
    @Override
    public int getWidth()
    {
        return 48;
    }
}
