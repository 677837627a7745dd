/*
 * Command whose single setting, a Type value, is read by a HriCharacterPositionParser or a
 * replacement parser through getType. The command takes no constructor arguments.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.HriCharacterPositionParser;

public class HriCharacterPosition implements Command<HriCharacterPosition> {

    private CommandParser<HriCharacterPosition> descriptor;
    /**
     * Initialised to TOP; getType is the only access the parser has to it.
     */
    private Type type = Type.TOP;

    public HriCharacterPosition() {
        descriptor = new HriCharacterPositionParser();
    }

    public Type getType() {
        return type;
    }

    @Override
    public void setDescriptor(CommandParser<HriCharacterPosition> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    /**
     * The four positions a parser can map to bytes.
     */
    public enum Type {
        NONE, TOP, BOTTOM, TOP_BOTTOM
    }
}
