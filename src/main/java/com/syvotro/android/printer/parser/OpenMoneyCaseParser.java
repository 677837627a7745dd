/*
 * Builds the five-byte cash drawer command by choosing one of two fixed byte sequences from the
 * type given to the constructor. The type stays fixed for the parser's lifetime, and neither the
 * OpenMoneyCase object nor the printer config is read.
 */
package com.syvotro.android.printer.parser;

import com.syvotro.android.printer.command.CommandParser;
import com.syvotro.android.printer.command.OpenMoneyCase;
import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * 打开钱箱指令解析器
 * <p>
 * 由于打开钱箱有多种实现的指令码，因此需要在解析的时候指定用哪种类型来解析打开钱箱指令
 * <p>
 *
 */
public class OpenMoneyCaseParser implements CommandParser<OpenMoneyCase> {

    /**
     * 哪些设备支持打开钱箱的指令
     */
    public @interface CashBoxType {
    }

    /**
     * 标识商米钱箱
     */
    public static final int SUNMI_CASH_BOX = 0;

    /**
     * 标识通用钱箱
     */
    public static final int COMMON_CASH_BOX = 1;

    /**
     * 标识解析钱箱类型
     */
    private int type = SUNMI_CASH_BOX;

    /**
     * The value is stored as given and compared against SUNMI_CASH_BOX and COMMON_CASH_BOX only
     * when parsing.
     */
    public OpenMoneyCaseParser(int type) {
        this.type = type;
    }

    @Override
    public byte[] parseCommand(OpenMoneyCase openMoneyCase, PrinterConfig printerConfig) {
        byte[] result = new byte[5];
        if (type == SUNMI_CASH_BOX) {
            result[0] = 0x10;
            result[1] = 0x14;
            result[2] = 0x00;
            result[3] = 0x00;
            result[4] = 0x00;
        } else if (type == COMMON_CASH_BOX) {
            result[0] = 0x1b;
            result[1] = 0x70;
            result[2] = 0x00;
            result[3] = 0x3c;
            result[4] = 0x00;
        } else {
            result[0] = 0x1b;
            result[1] = 0x70;
            result[2] = 0x00;
            result[3] = 0x3c;
            result[4] = 0x00;
        }
        return result;
    }
}
