/*
 * Turns a LabelLine into a single TEXT command and encodes it through Line with the label charset.
 * Position, scales and content come straight from the command. Font and rotation go through
 * private lookups, and quotes in the content are escaped.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.FONT;
import com.syvotro.android.printer.command.label.LabelLine;
import com.syvotro.android.printer.command.label.ROTATION;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelLineParser<T extends LabelLine> implements CommandParser<T> {
    /**
     * text x,y,”font”,rotation,x-multiplication,y-multiplication,”content”
     */
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        // For example, x=10, y=20, LETTER_3, CLOCKWISE_90, widthScale 1, heightScale 2 and content
        // a"b give TEXT 10,20,"3",90,1,2,"a\["]b".
        String textContent;

        textContent = "TEXT " + command.x + ","
                + command.y + ","
                +"\"" + getFont(command.font) + "\","
                + getRotation(command.rotation) + ","
                + command.widthScale + ","
                + command.heightScale + ","
                + "\"" + escape(command.content) + "\"";

        return new Line(
                textContent,
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }

    /**
     * Replaces every double quote with \["] so the content cannot end the quoted field early. A
     * null content throws NullPointerException.
     */
    private String escape(String content) {
        return content.replace("\"", "\\[\"]");
    }

    /**
     * Returns the degrees as text. An unlisted constant stays at "0", and a null rotation throws
     * NullPointerException.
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

    /**
     * LETTER_1 to LETTER_8 map to the digits 1 to 8. Any other FONT constant leaves the switch and
     * falls through to the return below.
     */
    private String getFont(FONT font) {
        switch (font) {
            case LETTER_1:
                return "1";
            case LETTER_2:
                return "2";
            case LETTER_3:
                return "3";
            case LETTER_4:
                return "4";
            case LETTER_5:
                return "5";
            case LETTER_6:
                return "6";
            case LETTER_7:
                return "7";
            case LETTER_8:
                return "8";

        }

        // Fallback font name for every FONT value not matched above.
        return "TSS24.BF2";
    }
}
