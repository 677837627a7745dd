/*
 * Parser for BitmapCommand that always returns an empty array, so the command currently
 * contributes no output bytes.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.BitmapCommand;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

public class BitmapCommandDescriptor implements CommandParser<BitmapCommand> {
    @Override
    public byte[] parseCommand(BitmapCommand bitmapCommand, PrinterConfig printerConfig) {
        return new byte[0];
    }
}
