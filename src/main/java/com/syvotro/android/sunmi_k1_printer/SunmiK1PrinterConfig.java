/*
 * Printer configuration preset that sets paper size 80 at construction and reports a fixed type
 * label.
 */
package com.syvotro.android.sunmi_k1_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

public class SunmiK1PrinterConfig extends PrinterConfig {
    public SunmiK1PrinterConfig() {
        setPaperSize(80);
    }

    @Override
    public String getType() {
        return "sunmi_k1打印机";
    }
}
