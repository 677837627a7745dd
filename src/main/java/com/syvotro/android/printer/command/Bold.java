/*
 * Command that turns emphasis on or off. The flag is fixed at construction, and the parser reads
 * it through isBold; the parser is a BoldParser by default.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.BoldParser;

public class Bold implements Command<Bold> {
    /**
     * No setter exists, so switching back needs a second instance, for example Bold(true) before a
     * heading and Bold(false) after it.
     */
    private boolean isBold;
    private CommandParser<Bold> descriptor;

    public Bold(boolean isBold) {
        this.isBold = isBold;
        descriptor = new BoldParser();
    }

    @Override
    public void setDescriptor(CommandParser<Bold> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public boolean isBold() {
        return isBold;
    }
}
