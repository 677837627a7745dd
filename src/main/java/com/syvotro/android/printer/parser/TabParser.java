/*
 * Emits the single horizontal tab byte 0x09, which moves printing to the next tab stop; the inputs
 * are ignored.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Tab;
import com.syvotro.android.printer.entity.PrinterConfig;

public class TabParser implements CommandParser<Tab> {

    @Override
    public byte[] parseCommand(Tab tab, PrinterConfig printerConfig) {
        return new byte[]{(byte) 0x09};
    }
}
