package com.syvotro.android.printer;

import com.syvotro.android.printer.command.label.LabelBarcode;
import com.syvotro.android.printer.command.label.LabelLine;
import com.syvotro.android.printer.command.label.LabelPrintTaskBuilder;
import com.syvotro.android.printer.command.label.LabelQrCode;

/**
 * Builds a fixed sample label job through LabelPrintTaskBuilder: two text lines, one of them
 * Chinese, a QR code and a barcode, each with two numeric arguments.
 */
public class TestLabelPrintTask {
    public static PrintTask create() {
        return LabelPrintTaskBuilder.create()
                .addCommand(new LabelLine("#ABCD1234",      15, 15))
                .addCommand(new LabelLine("中文打印",         15, 60))
                .addCommand(new LabelQrCode("https://www.example.com/", 100, 15))
                .addCommand(new LabelBarcode("0123456789", 100, 100))
                .build();
    }

    /**
     * A private constructor leaves create as the only way to use the class.
     */
    private TestLabelPrintTask() {

    }
}
