/*
 * Parser for BeginLabelCommand that always returns an empty array, so the command adds no bytes to
 * the printer output.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.BeginLabelCommand;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

public class BeginLabelCommandDescriptor implements CommandParser<BeginLabelCommand> {
    @Override
    public byte[] parseCommand(BeginLabelCommand beginLabelCommand, PrinterConfig printerConfig) {
        return new byte[0];
    }
}
