/*
 * Emits a GAP command with the command's gap in millimetres and a fixed offset of 0, encoded
 * through Line. For example, a gap of 3 gives GAP 3 mm,0.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.LabelPaperGap;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelPaperGapParser<T extends LabelPaperGap> implements CommandParser<T> {
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        // GAP 2 mm,0
        int gap = command.gap;
        return new Line(
                "GAP " + gap + " mm,0",
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }
}
