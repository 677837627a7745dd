/*
 * Carries the number passed to the print-number command and delegates byte generation to a
 * LabelPrintNumberParser unless setDescriptor replaces it. LabelPrintTaskBuilder ends every task
 * with a default instance.
 */
package com.syvotro.android.printer.command.label;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.label.LabelPrintNumberParser;

public class LabelPrintNumber implements Command<LabelPrintNumber> {

    private CommandParser<LabelPrintNumber> descriptor;

    /**
     * The constructor overwrites this initializer, and the no-arg constructor supplies 1 through
     * this(1).
     */
    public int number = 1;

    public LabelPrintNumber(int number) {
        this.number = number;
        setDescriptor(new LabelPrintNumberParser<>());
    }

    public LabelPrintNumber() {
        this(1);
    }


    @Override
    public void setDescriptor(CommandParser<LabelPrintNumber> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig printerConfig) {
        return descriptor.parseCommand(this, printerConfig);
    }
}
