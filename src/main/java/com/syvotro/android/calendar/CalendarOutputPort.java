/*
 * Callbacks through which the use case reports the day grid, the weekday row, browsed and picked
 * dates, pick-mode switches and cancellation.
 */
package com.syvotro.android.calendar;

import java.util.Date;
import java.util.List;

public interface CalendarOutputPort {

    void onDaysChanged(List<Day> showingDays);

    void onWeekDaysChanged(List<WeekDay> showingWeekDays);

    void onDatePicked(Date pickedDate);

    void onCanceled();

    void onDateChanged(Date date);

    void onPickTypeChanged(int pickType);
}
