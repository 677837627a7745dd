/*
 * Carries the label width and height, which default to 42 by 30, and gets its bytes from a
 * LabelPaperSizeParser unless another parser is set. LabelPrintTaskBuilder always adds a
 * default-sized instance first, and the builder offers no way to change its values.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelPaperSizeParser;

public class LabelPaperSize implements Command<LabelPaperSize> {

    public int width = 42;
    public int height = 30;

    private CommandParser<LabelPaperSize> parser;

    public LabelPaperSize() {
        setDescriptor(new LabelPaperSizeParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelPaperSize> descriptor) {
        this.parser = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return parser.parseCommand(this, printerConfig);
    }
}
