/*
 * Command with no fields. parseCommand passes it to the parser held in the parser field, a
 * PaperRollStatusParser unless setParser swaps it.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.PaperRollStatusParser;

public class PaperRollStatus implements Command<PaperRollStatus> {
    /**
     * The parser is created at field initialisation, so no constructor is declared.
     */
    private CommandParser<PaperRollStatus> parser = new PaperRollStatusParser();

    public void setParser(CommandParser<PaperRollStatus> parser) {
        this.parser = parser;
    }

    @Override
    public void setDescriptor(CommandParser<PaperRollStatus> parser) {

    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return parser.parseCommand(this, config);
    }
}
