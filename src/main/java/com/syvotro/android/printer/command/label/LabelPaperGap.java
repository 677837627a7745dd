/*
 * Carries the gap between labels, which is 2 by default, and gets its bytes from a
 * LabelPaperGapParser unless setDescriptor swaps the parser. LabelPrintTaskBuilder adds a default
 * instance to every task, right after the paper size.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelPaperGapParser;

public class LabelPaperGap implements Command<LabelPaperGap> {

    public int gap = 2;

    private CommandParser<LabelPaperGap> parser;

    public LabelPaperGap() {
        setDescriptor(new LabelPaperGapParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelPaperGap> descriptor) {
        this.parser = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return parser.parseCommand(this, printerConfig);
    }
}
