/*
 * Lists the inputs that drive the calendar state machine, from user actions and from the pick-type
 * check.
 */
package com.syvotro.android.calendar.state_machine;

public enum CalendarEvent {
    ON_REQUEST_START,
    ON_CHANGE_YEAR,
    ON_CHANGE_MONTH,
    ON_PICK_DAY,
    ON_CHANGE_HOUR,
    ON_CHANGE_MINUTE,
    ON_CONFIRM_TIME,
    ON_CANCEL_PICK_TIME,
    ON_CANCEL,
    ON_CHOOSE_PICK_DAY_AND_TIME,
    ON_CHOOSE_PICK_DAY,
    ON_CHOOSE_PICK_TIME,
}
