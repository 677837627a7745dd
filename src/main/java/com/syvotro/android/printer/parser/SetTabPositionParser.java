/*
 * Builds an ESC D command that sets horizontal tab stops: the two command bytes, then each
 * position as one byte, then a zero terminator.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.SetTabPosition;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.List;

public class SetTabPositionParser implements CommandParser<SetTabPosition> {


    @Override
    public byte[] parseCommand(SetTabPosition setTabPosition, PrinterConfig printerConfig) {
        List<Byte> data = new ArrayList<>();
        data.add((byte)0x1b);
        data.add((byte)0x44);
        for (int i=0; i < setTabPosition.getPositions().length;i++) {
            data.add((byte)setTabPosition.getPositions()[i]);
        }
        // The trailing zero ends the list of positions, so an empty positions array yields just 1B
        // 44 00.
        data.add((byte)0);
        return ListToArray.toArray(data);
    }
}
