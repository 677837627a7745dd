/*
 * Receives the date a calendar picker finally reports, as forwarded by Calendars.show.
 */
package com.syvotro.android.calendar;

import java.util.Date;

public interface CalendarCallback {
    void onDatePicked(Date date);
}
