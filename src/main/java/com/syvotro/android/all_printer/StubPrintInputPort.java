/*
 * No-op PrintInputPort used before Printers.init: both print overloads do nothing, printSync
 * returns a failed result whose message is "Stub", and getPrinterMode returns false.
 */
package com.syvotro.android.all_printer;

import com.syvotro.android.printer.PrintInputPort;
import com.syvotro.android.printer.PrintOutputPort;
import com.syvotro.android.printer.PrintResult;
import com.syvotro.android.printer.PrintTask;
import com.syvotro.android.printer.entity.PrinterConfig;

class StubPrintInputPort implements PrintInputPort {

    @Override
    public void print(PrinterConfig printerConfig, PrintTask printTask) {
    }

    @Override
    public void print(PrinterConfig printerConfig, PrintTask printTask, PrintOutputPort outputPort) {

    }

    @Override
    public PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask) {
        PrintResult printResult = new PrintResult();
        printResult.success = false;
        printResult.errorMessage = "Stub";
        return printResult;
    }

    @Override
    public boolean getPrinterMode(PrinterConfig printerConfig) {
        return false;
    }
}
