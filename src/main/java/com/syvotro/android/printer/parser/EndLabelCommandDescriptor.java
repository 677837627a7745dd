/*
 * Parser for EndLabelCommand that always returns an empty array, so the command emits no bytes.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.EndLabelCommand;
import com.syvotro.android.printer.entity.PrinterConfig;

public class EndLabelCommandDescriptor implements CommandParser<EndLabelCommand> {
    @Override
    public byte[] parseCommand(EndLabelCommand endLabelCommand, PrinterConfig printerConfig) {
        return new byte[0];
    }
}
