/*
 * Holds the content, position, rotation, height and underline flag of a barcode placed on a label.
 * It turns itself into printer bytes by passing itself and the printer config to its parser. That
 * parser is a LabelBarcodeParser unless setDescriptor replaces it.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelBarcodeParser;

public class LabelBarcode implements Command<LabelBarcode> {

    public String content;
    public int x;
    public int y;
    public ROTATION rotation = ROTATION.NONE;

    public int height = 48;

    public boolean underline = false;

    private CommandParser<LabelBarcode> descriptor;

    public LabelBarcode(String content, int x, int y) {
        this.content = content;
        this.x = x;
        this.y = y;
        // The parser is set in the constructor, so parseCommand has one to call from the start.
        setDescriptor(new LabelBarcodeParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelBarcode> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }
}
