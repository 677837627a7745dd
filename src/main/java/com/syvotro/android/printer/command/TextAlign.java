/*
 * Command carrying one AlignType. A TextAlignParser, or a replacement parser, reads it through
 * getAlignType.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TextAlignParser;

public class TextAlign implements Command<TextAlign> {
    private AlignType alignType;
    private CommandParser<TextAlign> descriptor;

    public TextAlign(AlignType type) {
        // The type is stored unchecked, so a null type reaches the parser as null.
        alignType = type;
        descriptor = new TextAlignParser();
    }

    @Override
    public void setDescriptor(CommandParser<TextAlign> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public AlignType getAlignType() {
        return alignType;
    }
}
