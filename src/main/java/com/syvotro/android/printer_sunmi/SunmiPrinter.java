/*
 * Adapts the Sunmi IWoyouService to BasePrinter. Raw bytes go to sendRAWData. QR codes, barcodes,
 * bitmaps and label begin and end commands are routed to dedicated service calls, and every other
 * command is passed to BasePrinter. Each service call is skipped when the service is null, and a
 * RemoteException is printed and swallowed. start and stop do nothing, and read returns an empty
 * array.
 */
package com.syvotro.android.printer_sunmi;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.syvotro.android.printer.BasePrinter;
import com.syvotro.android.printer.command.Barcode;
import com.syvotro.android.printer.command.BeginLabelCommand;
import com.syvotro.android.printer.command.BitmapCommand;
import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.EndLabelCommand;
import com.syvotro.android.printer.command.QrCode;
import com.syvotro.android.printer.entity.PrinterConfig;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunmiPrinter extends BasePrinter {

    /**
     * May be null, so every method that uses it checks first and does nothing when it is absent.
     */
    private IWoyouService woyouService;

    public SunmiPrinter(IWoyouService woyouService) {
        this.woyouService = woyouService;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Sends the bytes unchanged as raw data, with no callback.
     */
    @Override
    public void print(byte[] bytes) {
        if (woyouService != null) {
            try {
                woyouService.sendRAWData(bytes, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public byte[] read(int size) {
        // Nothing is read from the service, so callers always get zero bytes.
        return new byte[0];
    }

    @Override
    public void print(Command command, PrinterConfig config) {
        // Checks run in this order and the first matching type wins. Begin and end label commands
        // carry no data to print, and anything unmatched is handled by BasePrinter with the
        // config.
        if (command instanceof QrCode) {
            printQrCode((QrCode) command);
        } else if (command instanceof Barcode) {
            printBarcode((Barcode) command);
        } else if (command instanceof BitmapCommand) {
            printBitmap((BitmapCommand) command);
        } else if (command instanceof BeginLabelCommand) {
            labelLocate();
        } else if (command instanceof EndLabelCommand) {
            labelOutput();
        } else {
            super.print(command, config);
        }
    }

    /**
     * A null bitmap prints nothing. Like raw printing, nothing is printed while the service is
     * null.
     */
    private void printBitmap(BitmapCommand command) {
        Bitmap bitmap = command.content;
        if (bitmap != null && woyouService != null) {
            try {
                woyouService.printBitmap(bitmap, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void printBarcode(Barcode command) {
        if (woyouService == null) return;
        try {
            // Alignment is set before each barcode. The remaining arguments are fixed, so every
            // barcode uses the same settings whatever the command holds.
            woyouService.setAlignment(1, null);
            woyouService.printBarCode(command.content, 8, 128, 2, 1, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void printQrCode(QrCode command) {
        if (woyouService == null) return;
        try {
            // Alignment is set first. Size and level are fixed values rather than taken from the
            // command.
            woyouService.setAlignment(1, null);
            woyouService.printQRCode(
                    command.getContent(),
                    6,
                    1,
                    null
            );
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void labelLocate() {
        if (woyouService == null) return;
        try {
            // labelLocate runs before the style call each time a label begins, and labelOutput
            // later finishes the label.
            woyouService.labelLocate();
            woyouService.setPrinterStyle(1002, 1);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    private void labelOutput() {
        if (woyouService == null) return;
        try {
            woyouService.labelOutput();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isLabelPrintMode() {
        if (woyouService == null) return false;
        try {
            // Only mode 2 counts as label mode. A remote error or a null service reports false.
            return woyouService.getPrinterMode() == 2;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return false;
    }

}
