package com.syvotro.android.printer.entity;

/**
 * What a printer is and how to reach it. The paper size (58 or 80 mm) decides the line width of
 * the parsers; any other value is laid out as 58.
 */
public abstract class PrinterConfig {

    private int paperSize;

    public abstract String getType();

    public int getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }
}
