package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.CutFullPaper;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * GS V 66 with n = 0: a full cut with no extra feed past the cutting position.
 */
public class CutFullPaperParser implements CommandParser<CutFullPaper> {
    @Override
    public byte[] parseCommand(CutFullPaper cutFullPaper, PrinterConfig printerConfig) {
        return new byte[]{
                        (byte) 0x1D,
                        (byte) 0x56,
                        (byte) 0x42,
                        (byte) 0x00
        };

    }
}

/*

GS V 66 n

Execute full cut after feeding paper to (cutting position +n×vertical motion unit)

This command feeds paper to (cutting position + n × vertical motion unit) and then executes a
full cut.
*/
