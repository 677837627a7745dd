/*
 * Builds one BARCODE text command from a LabelBarcode and encodes it through Line with the label
 * charset. Position, height, rotation and the underline flag come from the command. The underline
 * flag becomes the human-readable digit. The code type and the narrow and wide widths are fixed
 * values.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.LabelBarcode;
import com.syvotro.android.printer.command.label.ROTATION;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelBarcodeParser<T extends LabelBarcode> implements CommandParser<T> {
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        // The code type is always "39", narrow is 2 and wide is 5. Each double quote in the
        // content becomes \["]. For example, x=8, y=8, height 50, underline true, NONE and content
        // ab give BARCODE 8,8,"39",50,1,0,2,5,"ab".
        String barcodeStr;
        // BARCODE x,y,”code type”,height,human readable,rotation,narrow,wide,”content”
        // BARCODE 8,8,"128",50,1,0,2,2,"printer"
        barcodeStr = "BARCODE " + command.x + ","
                + command.y + ","
                + "\"39\","
                + command.height +","
                + (command.underline ? "1" : "0")
                + "," + getRotation(command.rotation)
                + "," + 2
                + "," + 5
                +",\"" + String.valueOf(command.content).replace("\"", "\\[\"]") + "\"";

        // Echoes the finished command text to standard output before it is encoded.
        System.out.println(barcodeStr);
        return new Line(
                barcodeStr,
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }

    /**
     * Maps the rotation to a degree string. Any constant not listed keeps "0", and a null rotation
     * throws NullPointerException at the switch.
     */
    private String getRotation(ROTATION rotation) {
        String rotate = "0";
        switch (rotation) {
            case NONE:
                rotate = "0";
                break;
            case CLOCKWISE_90:
                rotate = "90";
                break;
            case CLOCKWISE_180:
                rotate = "180";
                break;
            case CLOCKWISE_270:
                rotate = "270";
                break;
        }

        return rotate;
    }

}
