/*
 * Command carrying separate width and height scale factors for characters. Both are fixed at
 * construction and read through the getters by a CharSizeScaleParser or by a replacement parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.CharSizeScaleParser;

public class CharSizeScale implements Command<CharSizeScale> {
    private int widthScale;
    private int heightScale;
    private CommandParser<CharSizeScale> descriptor;

    /**
     * Both factors are stored unchanged. Unlike LineSpace, nothing is clamped here, so values such
     * as 0 or 20 reach the parser exactly as passed.
     */
    public CharSizeScale(int widthScale, int heightScale) {
        this.widthScale = widthScale;
        this.heightScale = heightScale;
        descriptor = new CharSizeScaleParser();
    }

    @Override
    public void setDescriptor(CommandParser<CharSizeScale> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public int getWidthScale() {
        return widthScale;
    }

    public int getHeightScale() {
        return heightScale;
    }
}
