/*
 * Lists what a presenter can ask the calendar screen to show, hide or close.
 */
package com.syvotro.android.calendar.ui;

import java.util.List;

public interface CalendarView {

    void showDays(List<DayViewModel> days);

    void showWeeks(List<WeekDayViewModel> weekDays);

    void showDate(String date);

    void showHour(String hourText);

    void showMinute(String minuteText);

    void showDayView();

    void showTimeView();

    void hideDayView();

    void hideTimeView();

    void finishView();
}
