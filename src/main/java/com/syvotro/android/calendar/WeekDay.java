/*
 * Holds one weekday value for the calendar header row, built by CalendarUseCase.initWeekDays.
 */
package com.syvotro.android.calendar;

public class WeekDay {

    private int dayOfWeek;

    public WeekDay(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }
}
