/*
 * Always emits the fixed text CLS and reads no field of the given command. Line encodes it with
 * the label charset.
 */
package com.syvotro.android.printer.parser.label;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Line;
import com.syvotro.android.printer.command.label.LabelClearCache;
import com.syvotro.android.printer.entity.PrinterConfig;

public class LabelClearCacheParser<T extends LabelClearCache> implements CommandParser<T> {
    @Override
    public byte[] parseCommand(T command, PrinterConfig printerConfig) {
        return new Line(
                "CLS",
                LABEL_CHARSET.DEFAULT
        ).parseCommand(printerConfig);
    }
}
