package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.BarcodeHeight;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * Emits GS h n with n taken from the command.
 */
public class BarcodeHeightParser implements CommandParser<BarcodeHeight> {

    @Override
    public byte[] parseCommand(BarcodeHeight barcodeHeight, PrinterConfig printerConfig) {

        /*
        GS h n

        Set bar code height

        [Format]

        ASCII GS h n
        Hex   1D 68 n
        Decimal 29 104 n

        [Description]

        Selects the height of the bar code.
        The bar code height is (n).

        */

        return  new byte[] {
                (byte) 0x1D,
                (byte) 0x68,
                (byte) barcodeHeight.getHeight()
        };
    }
}
