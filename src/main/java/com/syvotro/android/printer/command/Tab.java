/*
 * Parameterless command whose bytes come entirely from its parser, a TabParser unless
 * setDescriptor replaces it. It pairs naturally with SetTabPosition.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TabParser;

public class Tab implements Command<Tab> {

    private CommandParser<Tab> descriptor;

    public Tab() {
        descriptor = new TabParser();
    }

    @Override
    public void setDescriptor(CommandParser<Tab> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
