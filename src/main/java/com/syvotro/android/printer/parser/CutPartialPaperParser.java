package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.CutPartialPaper;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * GS V 65 with n = 0: a partial cut with no extra feed.
 */
public class CutPartialPaperParser implements CommandParser<CutPartialPaper> {
    @Override
    public byte[] parseCommand(CutPartialPaper partialPaper, PrinterConfig printerConfig) {
        return new byte[] {
                (byte) 0x1D,
                (byte) 0x56,
                (byte) 0x41,
                (byte) 0x00
        };
    }
}

/*
GS V 65 n

Execute partial cut after feeding paper to (cutting position +n×vertical motion unit)

*/
