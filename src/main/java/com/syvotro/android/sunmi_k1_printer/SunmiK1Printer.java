/*
 * Printer adapter that forwards jobs to a bound external printer service through remote calls.
 * print(Command, PrinterConfig) sends QR codes, barcodes, bitmaps, blank lines and paper cuts to
 * dedicated service calls, and turns every other command into bytes with parseCommand, which are
 * sent as raw data. Each service call is skipped while the service reference is null, and a
 * RemoteException is printed and swallowed, so callers get no error signal. start and stop do
 * nothing, and read returns an empty array.
 */
package com.syvotro.android.sunmi_k1_printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.extprinterservice.ExtPrinterService;
import com.syvotro.android.printer.BasePrinter;
import com.syvotro.android.printer.command.Barcode;
import com.syvotro.android.printer.command.BitmapCommand;
import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.CutFullPaper;
import com.syvotro.android.printer.command.EmptyLine;
import com.syvotro.android.printer.command.QrCode;
import com.syvotro.android.printer.entity.PrinterConfig;

public class SunmiK1Printer extends BasePrinter {
    /**
     * May be null, and every method checks it before use, so a printer built before the service
     * connects drops its output without any error.
     */
    private ExtPrinterService extPrinterService;

    public SunmiK1Printer(ExtPrinterService extPrinterService){
        this.extPrinterService = extPrinterService;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void print(byte[] binary) {
        if (extPrinterService != null) {
            try {
                extPrinterService.sendRawData(binary);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void print(Command command, PrinterConfig printerConfig) {
        // These special commands bypass parseCommand entirely, so printerConfig has no effect on
        // them.
        if (command instanceof QrCode) {
            printQrCode((QrCode) command);
        } else if (command instanceof Barcode) {
            printBarcode((Barcode)command);
        } else if (command instanceof BitmapCommand) {
            printBitmap((BitmapCommand)command);
        } else if (command instanceof EmptyLine) {
            printNewLine((EmptyLine) command);
        } else if (command instanceof CutFullPaper) {
            cutPaper((CutFullPaper)command);
        } else {
            // Fallback path: the command encodes itself for the given config, and the bytes go
            // through print(byte[]).
            byte[] binary = command.parseCommand(printerConfig);
            print(binary);
        }
    }

    @Override
    public byte[] read(int expectedLength) {
        // Always an empty array, whatever expectedLength is.
        return new byte[0];
    }

    private void cutPaper(CutFullPaper command) {
        if (extPrinterService != null) {
            try {
                extPrinterService.cutPaper(0, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void printNewLine(EmptyLine command) {
        if (extPrinterService != null) {
            try {
                // The service feeds the blank lines using the command's line count rather than raw
                // newline bytes.
                extPrinterService.lineWrap(command.getLines());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void printBitmap(BitmapCommand command) {
        Bitmap bitmap = command.content;
        // A null bitmap is ignored rather than sent.
        if (bitmap != null && extPrinterService != null) {
            try {
                extPrinterService.printBitmap(bitmap, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void printBarcode(Barcode command) {
        //条码打印， 居中
        if (extPrinterService == null) return;
        try {
            // Alignment is set first, then the barcode is printed with fixed parameters that come
            // from neither the command nor printerConfig.
            extPrinterService.setAlignMode(1);
            extPrinterService.printBarCode(command.content, 8, 128, 2, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    private void printQrCode(QrCode command) {
        //二维码打印，居中
        if (extPrinterService == null) return;
        try {
            extPrinterService.setAlignMode(1);
            // Only the command content is passed; the remaining arguments are fixed here.
            extPrinterService.printQrCode(command.getContent(), 10, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
