/*
 * Immutable label for one weekday header cell.
 */
package com.syvotro.android.calendar.ui;

public class WeekDayViewModel {
    private String name;

    public WeekDayViewModel(String name) {

        this.name = name;
    }

    public String getName() {
        return name;
    }
}
