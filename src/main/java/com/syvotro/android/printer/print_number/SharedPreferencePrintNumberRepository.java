/*
 * Keeps the print number as an int and the last date as epoch milliseconds in a private
 * SharedPreferences file. PrintNumberUseCase reads and writes it.
 */
package com.syvotro.android.printer.print_number;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class SharedPreferencePrintNumberRepository implements PrintNumberRepository {
    private static final String SP_NAME = "print_number";

    private static final String KEY_NUMBER = "print_number";
    private static final String KEY_LAST_DATE = "last_day";

    private SharedPreferences sharedPreferences;

    public SharedPreferencePrintNumberRepository(Context context) {
        sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getNumber() {
        // Returns 0 when nothing is stored, which the use case reads as the first print.
        return sharedPreferences.getInt(KEY_NUMBER, 0);
    }

    @Override
    public void setNumber(int number) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_NUMBER, number);
        // apply writes in the background, so the call returns before the value reaches disk.
        editor.apply();
    }

    @Override
    public Date getDate() {
        // A missing key reads as 0, and any value that is not positive is reported as null,
        // meaning no date.
        long time = sharedPreferences.getLong(KEY_LAST_DATE, 0);
        if (time > 0) {
            return new Date(time);
        }
        return null;
    }

    @Override
    public void setDate(Date date) {
        // A null date is ignored and leaves the previously stored date in place.
        if (date != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(KEY_LAST_DATE, date.getTime());
            editor.apply();
        }
    }
}
