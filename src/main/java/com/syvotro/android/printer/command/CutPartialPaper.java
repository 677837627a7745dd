/*
 * Parameterless cut command whose bytes come wholly from its parser, a CutPartialPaperParser
 * unless setDescriptor swaps it. CutFullPaper mirrors it with a different default parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.CutPartialPaperParser;

public class CutPartialPaper implements Command<CutPartialPaper> {

    private CommandParser<CutPartialPaper> descriptor;

    /**
     * Each instance builds its own default parser.
     */
    public CutPartialPaper() {
        descriptor = new CutPartialPaperParser();
    }

    @Override
    public void setDescriptor(CommandParser<CutPartialPaper> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
