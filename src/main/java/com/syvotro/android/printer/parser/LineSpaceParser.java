/*
 * Turns a LineSpace command into the three-byte ESC 3 sequence, whose last byte is the line space
 * value.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.LineSpace;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 打印行间距指令解析器
 */
public class LineSpaceParser implements CommandParser<LineSpace> {

    /**
     * 将打印行间距对象解析成指令码
     * @param lineSpace 打印行间距对象
     * @param printerConfig 打印机配置
     * @return 打印行间距指令码
     */
    @Override
    public byte[] parseCommand(LineSpace lineSpace, PrinterConfig printerConfig) {
        // The cast keeps only the low eight bits, so a value above 255 wraps around.
        return new byte[]{0x1b, 0x33, (byte)lineSpace.getLineSpace()};
    }
}
