/*
 * Command whose only input, the drawer number, goes straight into its default OpenMoneyCaseParser.
 * The command object itself stores nothing besides that parser.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.OpenMoneyCaseParser;

public class OpenMoneyCase implements Command<OpenMoneyCase> {

    private CommandParser<OpenMoneyCase> descriptor;

    public OpenMoneyCase(int drawer) {
        // The drawer is kept only inside this parser. If setDescriptor installs another parser,
        // that parser must carry its own drawer value.
        descriptor = new OpenMoneyCaseParser(drawer);
    }

    @Override
    public void setDescriptor(CommandParser<OpenMoneyCase> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }
}
