/*
 * Parameterless cut command whose bytes come wholly from its parser, a CutFullPaperParser unless
 * setDescriptor swaps it. CutPartialPaper is the same shape but uses CutPartialPaperParser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.CutFullPaperParser;

public class CutFullPaper implements Command<CutFullPaper> {

    private CommandParser<CutFullPaper> descriptor;

    /**
     * Each instance builds its own default parser.
     */
    public CutFullPaper() {
        descriptor = new CutFullPaperParser();
    }

    @Override
    public void setDescriptor(CommandParser<CutFullPaper> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
