/*
 * Command carrying one barcode height value. It renders through a BarcodeHeightParser unless
 * setDescriptor swaps the parser, and the parser reads the value with getHeight.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.BarcodeHeightParser;

public class BarcodeHeight implements Command<BarcodeHeight> {

    private int height;

    private CommandParser<BarcodeHeight> descriptor;

    /**
     * The height is stored as given, with no range check, so zero or negative values reach the
     * parser unchanged.
     */
    public BarcodeHeight(int height) {
        this.height = height;
        descriptor = new BarcodeHeightParser();
    }

    @Override
    public void setDescriptor(CommandParser<BarcodeHeight> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public int getHeight() {
        return height;
    }
}
