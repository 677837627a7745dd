/*
 * Builds a PRINT command whose first argument is fixed at 1 and whose second is the command's
 * number, then encodes it through Line. For example, number 3 gives PRINT 1,3.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.LabelPrintNumber;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelPrintNumberParser<T extends LabelPrintNumber> implements CommandParser<T> {
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        String printString = "PRINT 1," + command.number;
        return new Line(
                printString,
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }
}
