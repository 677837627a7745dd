/*
 * Returns the fixed two-byte ESC @ sequence, which in ESC/POS reinitializes the printer; the
 * command object and config are not used.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.ResetPrinter;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 重置打印机指令解析器
 * <p>
 * 将指令对象解析成无参的指令码
 *
 */
public class ResetPrinterParser implements CommandParser<ResetPrinter> {


    @Override
    public byte[] parseCommand(ResetPrinter resetPrinter, PrinterConfig printerConfig) {
        return new byte[]{0x1b, 0x40};
    }
}
