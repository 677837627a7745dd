/*
 * A label command with no fields of its own, so all of its bytes come from the parser. By default
 * that is a LabelClearCacheParser, which receives this instance and the printer config.
 * LabelPrintTaskBuilder places one in every task before the caller's commands.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelClearCacheParser;

public class LabelClearCache implements Command<LabelClearCache> {

    private CommandParser<LabelClearCache> descriptor;

    public LabelClearCache() {
        setDescriptor(new LabelClearCacheParser<>());
    }

    @Override
    public void setDescriptor(CommandParser<LabelClearCache> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }
}
