/*
 * Entry points for print jobs: asynchronous with an optional per-call result port, synchronous
 * returning a PrintResult, and a label-mode query.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.entity.PrinterConfig;

public interface PrintInputPort {
    void print(PrinterConfig printerConfig, PrintTask printTask);

    void print(PrinterConfig printerConfig, PrintTask printTask, PrintOutputPort printOutputPort);

    PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask);

    boolean getPrinterMode(PrinterConfig printerConfig);
}
