/*
 * Fallback that reports print number 0, used by PrintNumbers until init is called.
 */
package com.syvotro.android.printer.print_number;

class StubPrintNumberInputPort implements PrintNumberInputPort {
    @Override
    public int getPrintNumber() {
        return 0;
    }
}
