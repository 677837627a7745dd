/*
 * One table cell carrying its text, weight and style. The style fields are public and default to 1
 * by 1, not bold and left-aligned. A TableColumnParser, or a replacement parser, reads them when
 * parseCommand runs.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TableColumnParser;

public class TableColumn implements Command<TableColumn> {

    public int widthScale = 1;
    public int heightScale = 1;
    public boolean isBold = false;
    public AlignType alignType = AlignType.LEFT;
    public String content;
    /**
     * The weight is stored unchecked, so zero or negative values are passed on to whichever parser
     * reads the column.
     */
    public float weight;
    private CommandParser<TableColumn> descriptor;

    public TableColumn(String content, float weight) {
        this.content = content;
        this.weight = weight;
        descriptor = new TableColumnParser();
    }

    @Override
    public void setDescriptor(CommandParser<TableColumn> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }
}
