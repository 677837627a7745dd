package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.Bold;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * Any true value sends n = 1 and false sends n = 0.
 */
public class BoldParser implements CommandParser<Bold> {
    @Override
    public byte[] parseCommand(Bold bold, PrinterConfig printerConfig) {

        /*
        ESC E n

        Turn emphasized mode on/off

        [Format]

        ASCII ESC E n
        Hex   1B 45 n
        Decimal 27 69 n

        [Description]

        Sets/cancels emphasized printing: n = 1 turns it on, n = 0 cancels it.

        */


        byte[] bytes = new byte[3];

        bytes[0] = 0x1B;
        bytes[1] = 0x45;
        if(bold.isBold())
        {
            bytes[2] = 0x01;
        }
        else{
            bytes[2] = 0x00;

        }

        return bytes;
    }
}
