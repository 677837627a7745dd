/*
 * Hands out a daily sequence number. Each call returns a count and stores that count plus one. The
 * count restarts at 1 when the stored date falls on a different calendar day from now. The
 * repository supplies the state and CurrentTimeProvider supplies now.
 */
package com.syvotro.android.printer.print_number;

import java.util.Date;

public class PrintNumberUseCase implements PrintNumberInputPort {
    CurrentTimeProvider currentTimeProvider;
    private PrintNumberRepository printNumberRepository;

    public PrintNumberUseCase(PrintNumberRepository printNumberRepository) {
        this.printNumberRepository = printNumberRepository;
        currentTimeProvider = new CurrentTimeProvider();
    }

    @Override
    public int getPrintNumber() {
        int printTimes = printNumberRepository.getNumber();
        // An empty store reports 0, which is treated as 1 so numbering starts at 1.
        if (printTimes == 0) {
            printTimes = 1;
        }

        Date lastDate = printNumberRepository.getDate();
        // No date has been stored yet, so the current count is used and today is recorded as its
        // day.
        if (lastDate == null) {
            Date currentDate = currentTimeProvider.currentTime();
            printNumberRepository.setNumber(printTimes + 1);
            printNumberRepository.setDate(currentDate);
            return printTimes;
        }

        Date currentDate = currentTimeProvider.currentTime();
        // Compares year, month and day of month in the default time zone. For example, if 5 is
        // stored for today, the call returns 5 and stores 6. The date is not rewritten on a
        // same-day call.
        if (lastDate.getYear() == currentDate.getYear() && lastDate.getMonth() == currentDate.getMonth() && lastDate.getDate() == currentDate.getDate()) {
            printNumberRepository.setNumber(printTimes + 1);
            return printTimes;
        }

        // On a new day the call returns 1 and stores 2, whatever was stored before.
        printNumberRepository.setNumber(2);
        printNumberRepository.setDate(currentDate);
        return 1;
    }
}
