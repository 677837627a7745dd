/*
 * Parameterless command whose bytes come entirely from its parser, an EndLabelCommandDescriptor
 * unless setDescriptor replaces it. It holds no state of its own.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.EndLabelCommandDescriptor;

public class EndLabelCommand implements Command<EndLabelCommand> {

    private CommandParser<EndLabelCommand> descriptor;

    public EndLabelCommand() {
        descriptor = new EndLabelCommandDescriptor();
    }

    @Override
    public void setDescriptor(CommandParser<EndLabelCommand> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
