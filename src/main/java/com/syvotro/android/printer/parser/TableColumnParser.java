/*
 * Encodes one table column as bold mode, character size and text bytes. The print helper gathers
 * these into a byte list, which is returned as one array. It applies no width, padding or
 * alignment of its own.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.Bold;
import com.syvotro.android.printer.command.CharSizeScale;
import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.TableColumn;
import com.syvotro.android.printer.command.Text;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ArrayToList;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.List;

public class TableColumnParser implements CommandParser<TableColumn> {

    private List<Byte> byteList = new ArrayList<>();

    @Override
    public byte[] parseCommand(TableColumn tableColumn, PrinterConfig printerConfig) {
        // The style commands go first so that the bold and size settings are in effect when the
        // printer receives the text.
        print(new Bold(tableColumn.isBold).parseCommand(printerConfig));
        print(new CharSizeScale(tableColumn.widthScale, tableColumn.heightScale).parseCommand(printerConfig));
        print(new Text(tableColumn.content).parseCommand(printerConfig));
        return ListToArray.toArray(byteList);
    }


    private void print(byte[] data) {
        byteList.addAll(ArrayToList.toList(data));
    }
}
