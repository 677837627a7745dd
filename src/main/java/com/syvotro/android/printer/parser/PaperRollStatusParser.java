/*
 * Produces the fixed three-byte DLE EOT query for the printer's paper roll status; the command
 * object and config are ignored, so every call returns the same bytes in a new array.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.PaperRollStatus;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 查询打印机纸卷状态指令解析器
 */
public class PaperRollStatusParser implements CommandParser<PaperRollStatus> {

    /**
     * 将查询打印机纸卷状态对象解析成指令码
     * @param paperRollStatus 表示查询打印机纸卷状态的对象
     * @param printerConfig 打印机配置
     * @return 查询打印机纸卷状态指令码
     */
    @Override
    public byte[] parseCommand(PaperRollStatus paperRollStatus, PrinterConfig printerConfig) {
        return new byte[]{0x10, 0x04, 0x04};
    }
}
