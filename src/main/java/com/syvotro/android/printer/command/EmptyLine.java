/*
 * Command carrying a count of lines, rendered by an EmptyLineParser unless setDescriptor replaces
 * it. The count is fixed at construction and read through getLines.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.EmptyLineParser;

public class EmptyLine implements Command<EmptyLine> {

    private int lines;
    private CommandParser<EmptyLine> descriptor;

    /**
     * The count is kept as given; zero or negative values are not rejected here and pass straight
     * to the parser.
     */
    public EmptyLine(int lines) {
        this.lines = lines;
        descriptor = new EmptyLineParser();
    }

    @Override
    public void setDescriptor(CommandParser<EmptyLine> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public int getLines() {
        return lines;
    }
}
