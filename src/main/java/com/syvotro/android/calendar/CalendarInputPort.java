/*
 * Commands a calendar view sends to its use case: stepping year, month, hour or minute, picking a
 * day by value or by grid position, starting, confirming and cancelling.
 */
package com.syvotro.android.calendar;

public interface CalendarInputPort {
    void addYear();

    void minusYear();

    void addMonth();

    void minusMonth();

    void addHour();

    void minusHour();

    void addMinute();

    void minusMinute();

    void addOutputPort(CalendarOutputPort ui);

    void removeOutputPort(CalendarOutputPort ui);

    void pickDay(Day day);

    /**
     * The position indexes the current 42-cell grid built by the use case.
     */
    void pickDay(int position);

    void requestStart();

    void confirmTime();

    void cancelTimePick();

    void cancelPick();
}
