/*
 * Builds the byte run for a barcode by joining three commands in order. First comes an HRI
 * position command, then a bar code height command built from the barcode's height. Last comes GS
 * k with the type byte, the content bytes and a terminating zero. Joining them in this order lets
 * the position and height settings take effect before the barcode that uses them.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.Barcode;
import com.syvotro.android.printer.command.BarcodeHeight;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.HriCharacterPosition;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.JoinArrayUtil;

public class BarcodeParser implements CommandParser<Barcode> {
    @Override
    public byte[] parseCommand(Barcode barcode, PrinterConfig printerConfig) {
        // Encodes the content with the platform default charset.
        byte[] bytes = barcode.content.getBytes();
        int length = bytes.length;

        // GS k's NUL-terminated form numbers its types from 0 (UPC-A) to 6 (CODABAR). Types not
        // listed in the switch leave the type byte at 0.
        int barcodeType = 0;
        switch (barcode.type) {
            case UPC_A:
                barcodeType = 0;
                break;
            case UPC_E:
                barcodeType = 1;
                break;
            case JAN13_EAN13:
                barcodeType = 2;
                break;
            case JAN_8_EAN8:
                barcodeType = 3;
                break;
            case CODE39:
                barcodeType = 4;
                break;
            case ITF:
                barcodeType = 5;
                break;
            case CODABAR:
                barcodeType = 6;
                break;
        }

        JoinArrayUtil util = new JoinArrayUtil();
        // A fresh HriCharacterPosition is created here, so the HRI setting comes from its no-arg
        // constructor and not from a field of the barcode.
        util.add(new HriCharacterPosition().parseCommand(printerConfig));
        util.add(new BarcodeHeight(barcode.height).parseCommand(printerConfig));
        util.add(new byte[]{
                (byte) 0x1D,
                (byte) 0x6B,
                (byte) barcodeType

        });

        // The trailing zero byte ends the data for the NUL-terminated form of GS k.
        return util.add(bytes)
                .add(new byte[]{(byte) 0})
                .join();
    }
}
