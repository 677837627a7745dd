package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.HriCharacterPosition;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * Emits GS H n; the table above maps each type to n.
 */
public class HriCharacterPositionParser implements CommandParser<HriCharacterPosition> {

    /*
     GS H n

     Select print position of HRI characters

     [Format]

     ASCII GS H n
     Hex   1D 48 n
     Decimal 29 72 n

     [Description]

     Selects print position of HRI characters when printing a bar code.


     n  Print position
     0  Not printed
     1  Above the bar code
     2  Below the bar code
     3  Both above and below the bar code
     */

    @Override
    public byte[] parseCommand(HriCharacterPosition hriCharacterPosition, PrinterConfig printerConfig) {
        byte[] bytes = new byte[3];

        bytes[0] = (byte) 0x1D;
        bytes[1] = (byte) 0x48;
        // A null type throws at the switch.
        switch (hriCharacterPosition.getType()) {
            case NONE:
                bytes[2] = (byte) 0x00;
                break;
            case TOP:
                bytes[2] = (byte) 0x01;
                break;
            case BOTTOM:
                bytes[2] = (byte) 0x02;
                break;
            case TOP_BOTTOM:
                bytes[2] = (byte) 0x03;
                break;
        }

        return bytes;
    }
}
