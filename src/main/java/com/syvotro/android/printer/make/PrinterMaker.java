/*
 * Single-method contract that turns a PrinterConfig into a PrinterMakeResponse.
 */
package com.syvotro.android.printer.make;

import com.syvotro.android.printer.entity.PrinterConfig;

public interface PrinterMaker {
    PrinterMakeResponse make(PrinterConfig printerConfig);
}
