/*
 * Command carrying a line-spacing value, clamped to 0 through 255 at construction and then read by
 * a LineSpaceParser or a replacement parser through getLineSpace.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.LineSpaceParser;

public class LineSpace implements Command<LineSpace> {

    private int lineSpace;
    private CommandParser<LineSpace> descriptor;

    public LineSpace(int lineSpace) {
        this.lineSpace = lineSpace;
        // Values are clamped to the 0 to 255 range. For example, -5 becomes 0, 300 becomes 255,
        // and 40 stays 40. The second test reads the field, so it sees the value after the first
        // adjustment.
        if (lineSpace < 0) {
            this.lineSpace = 0;
        }
        if (this.lineSpace > 255) {
            this.lineSpace = 255;
        }
        descriptor = new LineSpaceParser();
    }

    @Override
    public void setDescriptor(CommandParser<LineSpace> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public int getLineSpace() {
        return lineSpace;
    }
}
