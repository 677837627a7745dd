/*
 * Contract for the next print number, shared by the use case, the facade and the stub.
 */
package com.syvotro.android.printer.print_number;

interface PrintNumberInputPort {
    int getPrintNumber();
}
