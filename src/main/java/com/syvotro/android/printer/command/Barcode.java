/*
 * Barcode command that holds its content, symbology and height in public mutable fields.
 * parseCommand passes the object and the PrinterConfig to a BarcodeParser, unless setDescriptor
 * installed another parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.BarcodeParser;

public class Barcode implements Command<Barcode> {
    public BarcodeType type = BarcodeType.CODE39;
    /**
     * Defaults to 120. Both setHeight and direct writes to the field change it before parseCommand
     * reads the object.
     */
    public int height = 120;
    public String content ;

    private CommandParser<Barcode> descriptor;

    public Barcode(String content) {
        this.content = content;
        descriptor = new BarcodeParser();
    }

    public Barcode(String content,BarcodeType type) {
        this(content);
        this.type = type;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setDescriptor(CommandParser<Barcode> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
