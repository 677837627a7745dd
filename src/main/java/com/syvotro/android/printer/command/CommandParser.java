/*
 * Strategy that renders one command type into bytes, given a PrinterConfig.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;

public interface CommandParser<T extends Command> {
    byte[] parseCommand(T command, PrinterConfig printerConfig);
}
