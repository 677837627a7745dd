/*
 * Process-wide singleton that forwards getPrintNumber to a delegate. The delegate is a stub
 * returning 0 until init installs the SharedPreferences-backed use case.
 */
package com.syvotro.android.printer.print_number;

import android.content.Context;

public class PrintNumbers implements PrintNumberInputPort {
    private static final PrintNumbers ourInstance = new PrintNumbers();

    private PrintNumberInputPort printNumberUseCase = new StubPrintNumberInputPort();

    private PrintNumbers() {}

    public static PrintNumbers getInstance() {
        return ourInstance;
    }

    /**
     * Each call builds a new use case and repository from this Context, replacing the previous
     * delegate.
     */
    public void init(Context context) {
        printNumberUseCase = new PrintNumberUseCase(
                new SharedPreferencePrintNumberRepository(context)
        );
    }

    @Override
    public int getPrintNumber() {
        return printNumberUseCase.getPrintNumber();
    }
}
