/*
 * Command wrapping an Android Bitmap. parseCommand hands this object and the PrinterConfig to a
 * BitmapCommandDescriptor, or to whatever parser setDescriptor installed.
 */
package com.syvotro.android.printer.command;

import android.graphics.Bitmap;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.BitmapCommandDescriptor;

public class BitmapCommand implements Command<BitmapCommand> {
    /**
     * The field is public and mutable, so the parser sees whichever bitmap it holds at the moment
     * parseCommand runs, including null.
     */
    public Bitmap content;
    private CommandParser<BitmapCommand> descriptor;

    public BitmapCommand(Bitmap content) {
        this.content = content;
        descriptor = new BitmapCommandDescriptor();
    }

    @Override
    public void setDescriptor(CommandParser<BitmapCommand> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
