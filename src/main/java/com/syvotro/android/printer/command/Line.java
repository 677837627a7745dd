/*
 * One styled text line. The content, scale factors, bold flag and alignment sit in public fields,
 * and the charset name is given to the LineParser at construction. parseCommand passes the whole
 * object to that parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.LineParser;

public class Line implements Command<Line> {

    /**
     * The style fields default to 1 by 1, not bold and left-aligned. The parser reads them only
     * when parseCommand runs, so set them before rendering.
     */
    public int widthScale = 1;
    public int heightScale = 1;
    public boolean isBold = false;
    public AlignType alignType = AlignType.LEFT;
    public String content;
    private String charset;
    private CommandParser<Line> descriptor;

    public Line(String content) {
        // With no charset given, the name "GBK" is used.
        this(content, "GBK");
    }

    public Line(String content, String charset) {
        this.content = content;
        this.charset = charset;
        // The parser is created with this charset. A parser installed later through setDescriptor
        // does not receive it unless it was built with it.
        setDescriptor(new LineParser<>(charset));
    }

    @Override
    public void setDescriptor(CommandParser<Line> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
