/*
 * Describes a line of text on a label: the content, the x/y position, the font, the rotation and
 * the width and height scales. Its bytes come from passing itself and the printer config to its
 * parser, which is a LabelLineParser unless setDescriptor replaces it.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelLineParser;

public class LabelLine implements Command<LabelLine> {

    public String content;
    public int x;
    public int y;

    public FONT font = FONT.CHINESE_SIMPLE;

    public ROTATION rotation = ROTATION.NONE;

    /**
     * Both scales default to 1 and are not range-checked here, so any limits are applied in the
     * parser.
     */
    public int widthScale = 1;

    public int heightScale = 1;

    private CommandParser<LabelLine> descriptor;

    public LabelLine(String content, int x, int y) {
        this.content = content;
        this.x = x;
        this.y = y;
        setDescriptor(new LabelLineParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelLine> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }
}
