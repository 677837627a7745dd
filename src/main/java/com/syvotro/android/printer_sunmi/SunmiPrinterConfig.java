/*
 * PrinterConfig preset for Sunmi devices that starts with paper size 58 and reports the type
 * sunmi.
 */
package com.syvotro.android.printer_sunmi;

import com.syvotro.android.printer.entity.PrinterConfig;

public class SunmiPrinterConfig extends PrinterConfig {
    public SunmiPrinterConfig() {
        this.setPaperSize(58);
    }

    @Override
    public String getType() {
        return "sunmi";
    }
}
