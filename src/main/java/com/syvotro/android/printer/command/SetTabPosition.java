/*
 * Command carrying an array of tab positions. A SetTabPositionParser, or a replacement parser,
 * reads them through getPositions.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.SetTabPositionParser;

public class SetTabPosition implements Command<SetTabPosition> {
    private int[] positions;
    private CommandParser<SetTabPosition> descriptor;

    public SetTabPosition(int[] positions) {
        // The array is kept by reference, not copied. Later changes the caller makes to it show up
        // when the parser reads getPositions, and a null array is stored as is.
        this.positions = positions;
        descriptor = new SetTabPositionParser();
    }

    @Override
    public void setDescriptor(CommandParser<SetTabPosition> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    public int[] getPositions() {
        return positions;
    }
}
