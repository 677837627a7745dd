/*
 * Converts a ColumnLine into bytes in a fixed order: a bold command, a character size command,
 * then the text. Each is produced by its own command object and appended to a byte list held by
 * the parser, which is then copied into an array.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.Bold;
import com.syvotro.android.printer.command.CharSizeScale;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ArrayToList;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.List;

public class ColumnLineParser implements CommandParser<ColumnLine> {

    /**
     * This list is state kept on the instance and reused between calls, so one parser must not run
     * parseCommand on two threads at once.
     */
    private List<Byte> byteList = new ArrayList<>();

    @Override
    public byte[] parseCommand(ColumnLine columnLine, PrinterConfig printerConfig) {
        // start from an empty buffer so repeated parsing yields the same bytes
        byteList.clear();

        // Bold and size come before the text so that the printer applies both settings to it.
        print(
                new Bold(columnLine.isBold())
                        .parseCommand(printerConfig)
        );

        print(
                new CharSizeScale(columnLine.getWidthScale(), columnLine.getHeightScale())
                        .parseCommand(printerConfig)
        );

        print(
                new Text(columnLine.getContent())
                        .parseCommand(printerConfig)
        );

        return ListToArray.toArray(byteList);
    }

    /**
     * Boxes each byte through ArrayToList and appends the result to the shared list.
     */
    private void print(byte[] content) {
        List<Byte> list = ArrayToList.toList(content);
        byteList.addAll(list);
    }
}
