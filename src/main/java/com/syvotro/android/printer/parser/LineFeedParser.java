package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.LineFeed;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * Emits one LF byte for each requested line.
 */
public class LineFeedParser implements CommandParser<LineFeed> {


    @Override
    public byte[] parseCommand(LineFeed lineFeed, PrinterConfig printerConfig) {
        /*
        LF

        Print and line feed

        [Format]

        ASCII LF
        Hex   0A
        Decimal 10

        One LF is emitted per requested line.
        */
        int heightStep = lineFeed.getLines();
        // Zero lines give an empty array, and a negative count throws NegativeArraySizeException.
        byte[] bytes = new byte[heightStep];
        for(int i = 0; i < heightStep; i++)
        {
            bytes[i] = 0x0A;
        }

        return bytes;
    }
}
