/*
 * Concatenates the encoded bytes of each row in the table, in the order the table returns them.
 * Each row encodes itself through its own parseCommand with the same printer config. A table with
 * no rows yields an empty array.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.Table;
import com.syvotro.android.printer.command.TableRow;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.uitil.ArrayToList;
import com.syvotro.android.printer.uitil.ListToArray;

import java.util.ArrayList;
import java.util.List;

public class TableParser implements CommandParser<Table> {

    @Override
    public byte[] parseCommand(Table table, PrinterConfig printerConfig) {
        List<Byte> byteList = new ArrayList<>();
        for (TableRow row : table.getRows()) {
            byteList.addAll(ArrayToList.toList(row.parseCommand(printerConfig)));
        }
        return ListToArray.toArray(byteList);
    }
}
