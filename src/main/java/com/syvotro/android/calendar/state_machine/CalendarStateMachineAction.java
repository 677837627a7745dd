/*
 * Declares the operations a calendar controller must provide. Each method name matches an action
 * string in CalendarTransitions, and a transition lists which of these to run and in what order.
 */
package com.syvotro.android.calendar.state_machine;

public interface CalendarStateMachineAction {

    void checkPickType();
    void doPickDay();
    void doPickTime();
    void doUpdateYears();
    void doUpdateMonth();
    void doUpdateDays();
    void doUpdateTime();
    void initWeekDays();
    void initDays();
    void notifyPickTypeChangedToDay();
    void notifyPickTypeChangedToTime();
    void notifyWeekChanged();
    void notifyDaysChanged();
    void notifyDateChanged();
    void notifyTimeChanged();
    void notifyDatePicked();
    void notifyCancel();
}
