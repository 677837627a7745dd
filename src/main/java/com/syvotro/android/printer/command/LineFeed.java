/*
 * Command carrying a number of lines to feed, rendered by a LineFeedParser unless setDescriptor
 * replaces it. The parser reads the number through getLines.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.LineFeedParser;

public class LineFeed implements Command<LineFeed> {

    private int lines;
    private CommandParser<LineFeed> descriptor;

    /**
     * The value is stored unchecked, so 0 or negative counts reach the parser as passed.
     */
    public LineFeed(int lines) {
        this.lines = lines;
        descriptor = new LineFeedParser();
    }

    @Override
    public void setDescriptor(CommandParser<LineFeed> descriptor) {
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
