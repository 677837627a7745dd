/*
 * Raw device contract: a session opened by start, byte writes and reads, and closed by stop.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.entity.PrinterConfig;

public interface Printer {

    void start();

    void print(byte[] bytes);

    void print(Command command, PrinterConfig config);

    byte[] read(int n);

    void stop();

    boolean isLabelPrintMode();
}
