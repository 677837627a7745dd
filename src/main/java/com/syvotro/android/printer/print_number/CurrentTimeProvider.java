/*
 * Supplies the current time as a new Date, and PrintNumberUseCase reads the clock only through it.
 */
package com.syvotro.android.printer.print_number;

import java.util.Date;

public class CurrentTimeProvider {
    public Date currentTime() {
        return new Date();
    }
}
