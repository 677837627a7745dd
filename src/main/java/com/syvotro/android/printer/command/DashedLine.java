/*
 * Parameterless command whose output is decided entirely by its parser, a DashedLineParser by
 * default. Any layout input comes from the PrinterConfig passed to parseCommand.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.DashedLineParser;

public class DashedLine implements Command<DashedLine> {

    private CommandParser<DashedLine> descriptor;

    public DashedLine() {
        this.descriptor = new DashedLineParser();
    }

    @Override
    public void setDescriptor(CommandParser<DashedLine> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
