/*
 * Command wrapping the text to encode as a QR code. A QrCodeParser, or a replacement set through
 * setDescriptor, reads it via getContent or the public field.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.QrCodeParser;

public class QrCode implements Command<QrCode> {
    /**
     * The field is public and mutable, so the value read is whatever it holds when parseCommand
     * runs. Null is not rejected here.
     */
    public String content;
    private CommandParser<QrCode> descriptor;

    public QrCode(String content) {
        this.content = content;
        descriptor = new QrCodeParser();
    }

    @Override
    public void setDescriptor(CommandParser<QrCode> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public String getContent() {
        return content;
    }
}
