/*
 * Every command renders itself to bytes for a PrinterConfig through a parser that can be swapped.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;

public interface Command<T extends Command> {
    byte[] parseCommand(PrinterConfig printerConfig);
    void setDescriptor(CommandParser<T> descriptor);
}
