package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TableParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Table command built row by row. addRow appends to an ordered list, which a TableParser (by
 * default) reads through getRows. Each row is itself a TableRow command holding TableColumn
 * commands, forming a three-level tree.
 */
public class Table implements Command<Table> {

    private List<TableRow> rows = new ArrayList<>();

    private CommandParser<Table> descriptor;

    public Table() {
        this.descriptor = new TableParser();
    }

    public void addRow(TableRow row) {
        // Rows keep their insertion order. Null entries are accepted by the ArrayList.
        rows.add(row);
    }

    @Override
    public void setDescriptor(CommandParser<Table> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    /**
     * Returns the live list, so a caller's edits change what the parser sees.
     */
    public List<TableRow> getRows() {
        return rows;
    }
}
