/*
 * Parameterless command whose bytes come entirely from its parser, a ResetPrinterParser unless
 * setDescriptor replaces it.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.ResetPrinterParser;

public class ResetPrinter implements Command<ResetPrinter> {

    private CommandParser<ResetPrinter> descriptor;

    /**
     * Each instance builds its own default parser.
     */
    public ResetPrinter() {
        descriptor = new ResetPrinterParser();
    }

    @Override
    public void setDescriptor(CommandParser<ResetPrinter> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
