/*
 * Process-wide singleton that implements PrintInputPort by forwarding every call to
 * printerUseCase. Until init runs, that field holds a StubPrintInputPort, so calls made early
 * report failure instead of printing. init prepares print numbers, the Sunmi and Sunmi K1
 * services, and the USB manager, then swaps in a PrinterUseCase built from AppPrinterMaker and a
 * port that logs results. destroy releases those services and the USB manager, but leaves the use
 * case in place.
 */
package com.syvotro.android.all_printer;

import android.content.Context;

import com.syvotro.android.printer.PrintInputPort;
import com.syvotro.android.printer.PrintOutputPort;
import com.syvotro.android.printer.PrintResult;
import com.syvotro.android.printer.PrintTask;
import com.syvotro.android.printer.PrinterUseCase;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.print_number.PrintNumbers;
import com.syvotro.android.printer_sunmi.SunmiPrinterService;
import com.syvotro.android.sunmi_k1_printer.SunmiK1PrinterService;
import com.syvotro.android.usb.UsbManager;
import com.melvenex.canteen.log.singleton.Logs;

public class Printers implements PrintInputPort {

    private static final Printers ourInstance = new Printers();

    public static Printers getInstance() {
        return ourInstance;
    }

    /**
     * Starts as the stub so calls made before init never hit a null field. Replaced once init
     * runs.
     */
    private PrintInputPort printerUseCase = new StubPrintInputPort();

    private Printers() {
    }

    public void init(Context context) {
        PrintNumbers.getInstance().init(context);

        // Errors from either Sunmi service init are swallowed, so the USB setup and the use case
        // are still created on devices where those services fail.
        try {
            SunmiPrinterService.getInstance().init(context);
        } catch (Exception ignore) {
        }

        try {
            SunmiK1PrinterService.getInstance().init(context);
        } catch (Exception ignore) {
        }

        UsbManager.getInstance().init(context);

        // The output port given here logs each result it receives, with the error message on
        // failure.
        printerUseCase = new PrinterUseCase(new AppPrinterMaker(context), new PrintOutputPort() {
            @Override
            public void result(PrintResult result) {
                if (result.success) {
                    Logs.get().i("打印成功");
                } else {
                    Logs.get().e("打印失败,失败消息为:" + result.errorMessage);
                }
            }
        });
    }

    /**
     * printerUseCase is not reset, so calls after destroy still go to the PrinterUseCase built by
     * init.
     */
    public void destroy(Context context) {
        try {
            SunmiPrinterService.getInstance().unbindService(context);
        } catch (Exception ignore) {
        }

        try {
            SunmiK1PrinterService.getInstance().unbindService(context);
        } catch (Exception ignore) {
        }

        UsbManager.getInstance().destroy(context);
    }

    @Override
    public void print(PrinterConfig printerConfig, PrintTask printTask) {
        // Forwards with a null output port.
        print(printerConfig, printTask, null);
    }

    @Override
    public void print(PrinterConfig printerConfig, PrintTask printTask, PrintOutputPort outputPort) {
        printerUseCase.print(printerConfig, printTask, outputPort);
    }

    @Override
    public PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask) {
        return printerUseCase.printSync(printerConfig, printTask);
    }

    @Override
    public boolean getPrinterMode(PrinterConfig printerConfig) {
        return printerUseCase.getPrinterMode(printerConfig);
    }

    public PrintInputPort getPrinterUseCase() {
        return printerUseCase;
    }
}
