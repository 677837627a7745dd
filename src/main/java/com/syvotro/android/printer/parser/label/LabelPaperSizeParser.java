/*
 * Emits a SIZE command from the command's width and height in millimetres, encoded with the label
 * charset through Line. For example, width 60 and height 40 give SIZE 60 mm,40 mm.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.LabelPaperSize;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelPaperSizeParser<T extends LabelPaperSize> implements CommandParser<T> {

    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        // SIZE 108 mm,32 mm
        int width = command.width;
        int height =  command.height;
        return new Line(
                "SIZE " + width + " mm," + height + " mm",
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }
}
