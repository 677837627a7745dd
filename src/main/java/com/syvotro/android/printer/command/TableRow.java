/*
 * One table row, holding TableColumn commands in insertion order. By default a TableRowParser
 * reads them through getColumns, and Table collects these rows.
 */
package com.syvotro.android.printer.command;

import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.parser.TableRowParser;

import java.util.ArrayList;
import java.util.List;

public class TableRow implements Command<TableRow> {

    /**
     * The list starts empty. If no column is added, the parser receives an empty list.
     */
    private List<TableColumn> columns = new ArrayList<>();
    private CommandParser<TableRow> descriptor;

    public TableRow() {
        this.descriptor = new TableRowParser();
    }

    public void addColumn(TableColumn column) {
        columns.add(column);
    }

    @Override
    public void setDescriptor(CommandParser<TableRow> descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public byte[] parseCommand(PrinterConfig config) {
        return descriptor.parseCommand(this, config);
    }

    /**
     * Returns the live list, so callers can modify the columns after adding them.
     */
    public List<TableColumn> getColumns() {
        return columns;
    }
}
