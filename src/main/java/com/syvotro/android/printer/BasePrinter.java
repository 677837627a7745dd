/*
 * Supplies a default command path for printers: a Command is rendered to bytes with the given
 * config, and each byte goes out through the subclass's raw print(byte[]).
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.entity.PrinterConfig;

public abstract class BasePrinter implements Printer{

    @Override
    public void print(Command command, PrinterConfig config) {
        // Each byte is sent as its own one-byte array; a 3-byte command makes three print(byte[])
        // calls.
        byte[] bytes = command.parseCommand(config);
        for (byte one : bytes) {
            print(new byte[]{one});
        }
    }

    /**
     * @return false by default
     */
    @Override
    public boolean isLabelPrintMode() {
        return false;
    }

}
