/*
 * Turns a LabelQrCode into one QRCODE command and encodes it through Line with the label charset.
 * Position, cell width and escaped content come from the command. The error-correction level and
 * rotation are mapped to letters and degrees, while the mode A and the 1,7 fields are fixed. The
 * command text is also echoed to standard output.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.ERROR_CORRECTION;
import com.syvotro.android.printer.command.label.LabelQrCode;
import com.syvotro.android.printer.command.label.ROTATION;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelQrCodeParser<T extends LabelQrCode> implements CommandParser<T> {
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        // Example: x=10, y=10, MEDIUM, cellWidth 4, NONE, content hi gives QRCODE
        // 10,10,M,4,A,0,1,7,"hi".
        String labelStr = "QRCODE " + command.x + "," + command.y + "," + getErrorCorrection(command.errorCorrection) + "," +  command.cellWidth + ",A," + getRotation(command.rotation) + ",1,7" + ",\"" + escape(command.content) + "\"";
        System.out.println(labelStr);
        return new Line(
                labelStr,
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }

    /**
     * LOW, MEDIUM, HIGH and REAL_HIGH map to L, M, Q and H, so HIGH gives Q, not H. An unlisted
     * constant falls back to L, and null throws NullPointerException.
     */
    private String getErrorCorrection(ERROR_CORRECTION errorCorrection) {
        switch (errorCorrection) {
            case LOW:
                return "L";
            case MEDIUM:
                return "M";
            case HIGH:
                return "Q";
            case REAL_HIGH:
                return "H";
        }
        return "L";
    }

    /**
     * Each double quote becomes \["], and a null content throws NullPointerException.
     */
    private String escape(String content) {
        return content.replace("\"", "\\[\"]");
    }

    /**
     * An unlisted rotation keeps "0", and a null rotation throws NullPointerException.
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
