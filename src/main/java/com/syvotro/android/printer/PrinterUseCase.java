/*
 * Runs print jobs for PrintInputPort. printSync builds a Printer from the config through
 * PrinterMaker, opens it, queries the paper status, sends every command of the task, then stops
 * the printer. The asynchronous print runs printSync on the task executor and hands the
 * PrintResult to the UI executor. There the result goes to the per-call port when one is given,
 * otherwise to the port fixed at construction. The default constructor takes both executors from
 * the ExecutorProvider singleton.
 */
package com.syvotro.android.printer;

import com.syvotro.android.printer.command.Command;
import com.syvotro.android.printer.command.PaperRollStatus;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.make.PrinterMakeResponse;
import com.syvotro.android.printer.make.PrinterMaker;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class PrinterUseCase implements PrintInputPort {

    private ExecutorService taskExecutor;
    private Executor uiHandler;

    private PrinterMaker printerMaker;

    private PrintOutputPort printOutputPort;

    public PrinterUseCase(PrinterMaker printerMaker, PrintOutputPort printOutputPort) {
        this(ExecutorProvider.getInstance().printExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                printerMaker,
                printOutputPort);
    }

    public PrinterUseCase(ExecutorService taskExecutor, Executor uiHandler, PrinterMaker printerMaker, PrintOutputPort printOutputPort) {
        this.taskExecutor = taskExecutor;
        this.uiHandler = uiHandler;
        this.printerMaker = printerMaker;

        this.printOutputPort = printOutputPort;
    }

    @Override
    public void print(final PrinterConfig printerConfig, final PrintTask printTask) {
        print(printerConfig, printTask, null);
    }

    @Override
    public void print(final PrinterConfig printerConfig, final PrintTask printTask, final PrintOutputPort printOutputPort) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final PrintResult printResult = printSync(printerConfig, printTask);
                uiHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        // A null per-call port falls back to the constructor's port, so the
                        // two-argument print always reports there.
                        if (printOutputPort == null) {
                            PrinterUseCase.this.printOutputPort.result(printResult);
                        } else {
                            printOutputPort.result(printResult);
                        }
                    }
                });
            }
        });
    }

    @Override
    public PrintResult printSync(PrinterConfig printerConfig, PrintTask printTask) {
        PrintResult printResult = new PrintResult();
        PrinterMakeResponse printerMakeResponse = printerMaker.make(printerConfig);
        if (!printerMakeResponse.success) {
            printResult.errorMessage = printerMakeResponse.errorMessage;
            printResult.success = false;
            return printResult;
        }
        Printer printer = printerMakeResponse.printer;
        if (printer == null) {
            printResult.errorMessage = "找不到关联的打印机";
            printResult.success = false;
            return printResult;
        }
        printer.start();
        try {
        // The paper check sets the result but never stops the job; the commands below are sent
        // even when the paper is out or low.
        byte status = getPaperStatus(printer, printerConfig);
        // The bits of 12 are a subset of the bits of 108, so a no-paper status also passes
        // isPaperLow; testing no-paper first makes its message win.
        if (isNoPaper(status)) {
            printResult.errorMessage = "打印机没有纸张！";
            printResult.success = false;
        } else if (isPaperLow(status)) {
            printResult.errorMessage = "纸张剩余量较低！";
            printResult.success = false;
        } else {
            printResult.success = true;
        }
        for (Command command : printTask.getCommands()) {
            printer.print(command, printerConfig);
        }
        } catch (RuntimeException e) {
            // A command that cannot be built or sent, e.g. QR content too long to encode, ends the
            // job as a failure instead of killing the print thread.
            e.printStackTrace();
            printResult.errorMessage = e.getMessage();
            printResult.success = false;
        } finally {
            // The printer is stopped whether the commands finished or a RuntimeException cut the
            // job short.
            printer.stop();
        }
        try {
            // Each job that reached the printer holds its thread for one second after stop before
            // the result is returned.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return printResult;
    }

    @Override
    public boolean getPrinterMode(PrinterConfig printerConfig) {
        PrinterMakeResponse printerMakeResponse = printerMaker.make(printerConfig);
        // Any failure to build a printer reads as not label mode.
        if (!printerMakeResponse.success || printerMakeResponse.printer == null) {
            return false;
        }
        return printerMakeResponse.printer.isLabelPrintMode();
    }

    /**
     * Sends the paper roll status command and reads one reply byte; a null or empty reply gives 0,
     * which passes both paper checks as success.
     */
    private byte getPaperStatus(Printer printer, PrinterConfig config) {
        PaperRollStatus paperRollStatus = new PaperRollStatus();
        printer.print(paperRollStatus.parseCommand(config));
        byte[] rtn = printer.read(1);
        if (rtn != null && rtn.length != 0) {
            return rtn[0];
        }
        return 0;
    }

    private boolean isNoPaper(byte status) {
        // True only when every bit of 108 is set: status 0x6C gives true, while 0x0C gives 0x0C &
        // 0x6C = 0x0C, which is false.
        return (status & ((byte) 108)) == 108;
    }

    private boolean isPaperLow(byte status) {
        // True when both bits of 12 are set; for example 0x0E & 12 = 12 gives true, and 0x08 gives
        // false.
        return (status & 12) == 12;
    }
}
