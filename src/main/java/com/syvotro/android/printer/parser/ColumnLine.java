/*
 * A Command bundling text with a bold flag and width and height scales. Parsing hands it to a
 * ColumnLineParser, which reads these getters to emit a bold command, a size command and the text.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

public class ColumnLine implements Command<ColumnLine> {

    /**
     * Empty by default, so the Text command gets a non-null string unless setContent(null) is
     * called.
     */
    private String content = "";

    /**
     * Starts at 0 while heightScale starts at 1; CharSizeScaleParser raises any value below 1 to
     * 1.
     */
    private int widthScale;

    private int heightScale = 1;

    private boolean bold;

    private CommandParser<ColumnLine> descriptor;

    public ColumnLine() {
        // Each ColumnLine creates its own parser, so that parser's byte buffer is not shared with
        // other lines.
        descriptor = new ColumnLineParser();
    }

    @Override
    public void setDescriptor(CommandParser<ColumnLine> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getHeightScale() {
        return heightScale;
    }

    public void setHeightScale(int heightScale) {
        this.heightScale = heightScale;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidthScale() {
        return widthScale;
    }

    public void setWidthScale(int widthScale) {
        this.widthScale = widthScale;
    }
}
