/*
 * Parameterless command whose bytes come entirely from its parser, a BeginLabelCommandDescriptor
 * unless setDescriptor replaces it. The object itself only carries the PrinterConfig through to
 * that parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.BeginLabelCommandDescriptor;

public class BeginLabelCommand implements Command<BeginLabelCommand> {

    private CommandParser<BeginLabelCommand> descriptor;

    public BeginLabelCommand() {
        descriptor = new BeginLabelCommandDescriptor();
    }

    @Override
    public void setDescriptor(CommandParser<BeginLabelCommand> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
