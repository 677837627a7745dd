/*
 * Describes a QR code on a label: the content, the x/y position, the rotation, the error
 * correction level and the cell width. The defaults are no rotation, LOW correction and cell width
 * 5. Its bytes come from handing itself and the printer config to a LabelQrCodeParser, unless
 * setDescriptor installs another parser.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelQrCodeParser;

public class LabelQrCode implements Command<LabelQrCode> {

    public String content;
    public int x;
    public int y;
    public ROTATION rotation = ROTATION.NONE;
    public ERROR_CORRECTION errorCorrection = ERROR_CORRECTION.LOW;

    public int cellWidth = 5;

    private CommandParser<LabelQrCode> descriptor;

    public LabelQrCode(String content, int x, int y) {
        this.content = content;
        this.x = x;
        this.y = y;
        setDescriptor(new LabelQrCodeParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelQrCode> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }

    /**
     * Returns the public content field unchanged; it is null if the constructor was given null.
     */
    public String getContent() {
        return content;
    }
}
