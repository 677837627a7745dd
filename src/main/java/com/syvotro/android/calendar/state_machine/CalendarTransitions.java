/*
 * Builds the calendar transition table. Each add call gives a source state, an event, a target
 * state and the action names, which are the CalendarStateMachineAction method names. Every flow
 * starts at INIT with ON_REQUEST_START and the checkPickType step. An ON_CHOOSE event then selects
 * one of three flows: day only, time only, or day then time. Each flow ends back in INIT on
 * confirm, pick or cancel, so the machine can be started again.
 */
package com.syvotro.android.calendar.state_machine;

import com.syvotro.android.state_machine.Transition;
import com.syvotro.android.state_machine.TransitionsUtil;

import java.util.List;

public class CalendarTransitions {
    public static List<Transition<CalendarState, CalendarEvent>> make(){
        TransitionsUtil<CalendarState, CalendarEvent> util = new TransitionsUtil<>();

        // From INIT only ON_REQUEST_START is listed; checkPickType runs while entering
        // CHECKING_PICK_TYPE, which waits for one of the three ON_CHOOSE events.
        util.add(CalendarState.INIT, CalendarEvent.ON_REQUEST_START,
                CalendarState.CHECKING_PICK_TYPE, "checkPickType");


        // Both day flows run the same setup: switch to the day view, build days and weekdays, then
        // publish days, weekdays and the date. Each init step comes before the notify step that
        // reports it.
        util.add(CalendarState.CHECKING_PICK_TYPE, CalendarEvent.ON_CHOOSE_PICK_DAY_AND_TIME,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
                "notifyPickTypeChangedToDay", "initDays", "initWeekDays", "notifyDaysChanged",
                "notifyWeekChanged", "notifyDateChanged");

        util.add(CalendarState.CHECKING_PICK_TYPE, CalendarEvent.ON_CHOOSE_PICK_DAY,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, "notifyPickTypeChangedToDay",
                "initDays", "initWeekDays", "notifyDaysChanged", "notifyWeekChanged",
                "notifyDateChanged");

        util.add(CalendarState.CHECKING_PICK_TYPE, CalendarEvent.ON_CHOOSE_PICK_TIME,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "notifyPickTypeChangedToTime", "notifyTimeChanged");


        // Year and month changes keep the state and run the update before the matching notify. The
        // date is refreshed first, and the day grid is rebuilt after it.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, CalendarEvent.ON_CHANGE_YEAR,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, "doUpdateYears",
                "notifyDateChanged", "doUpdateDays", "notifyDaysChanged");
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, CalendarEvent.ON_CHANGE_MONTH,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, "doUpdateMonth",
                "notifyDateChanged", "doUpdateDays", "notifyDaysChanged");
        // In the combined flow, picking a day moves to time choosing instead of finishing, and the
        // last action switches the view to time.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, CalendarEvent.ON_PICK_DAY,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, "doPickDay",
                "doUpdateDays", "notifyDaysChanged", "notifyDateChanged",
                "notifyPickTypeChangedToTime");

        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CHANGE_HOUR,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged");
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CHANGE_MINUTE,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged");
        // Going back from time in the combined flow returns to day choosing and only switches the
        // view. Days are not rebuilt, so the grid shown before the day pick stays.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL_PICK_TIME,
                CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, "notifyPickTypeChangedToDay");
        // Confirming time stores the time before notifyDatePicked reports the result, then returns
        // to INIT.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CONFIRM_TIME,
                CalendarState.INIT, "doPickTime", "notifyDatePicked");


        util.add(CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, CalendarEvent.ON_CHANGE_YEAR,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, "doUpdateYears",
                "notifyDateChanged", "doUpdateDays", "notifyDaysChanged");
        util.add(CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, CalendarEvent.ON_CHANGE_MONTH,
                CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, "doUpdateMonth",
                "notifyDateChanged", "doUpdateDays", "notifyDaysChanged");
        // In the day-only flow a day pick finishes at once: it stores the day, refreshes the grid
        // and reports the pick.
        util.add(CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, CalendarEvent.ON_PICK_DAY,
                CalendarState.INIT, "doPickDay", "doUpdateDays", "notifyDaysChanged",
                "notifyDatePicked");

        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CHANGE_HOUR,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged");
        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CHANGE_MINUTE,
                CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME,
                "doUpdateTime", "notifyTimeChanged");
        // In the time-only flow, cancelling the time pick has no day step to go back to, so it
        // ends the flow like ON_CANCEL.
        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL_PICK_TIME,
                CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CONFIRM_TIME,
                CalendarState.INIT, "doPickTime", "notifyDatePicked");

        // ON_CANCEL is listed for each of the four choosing states, not for INIT or
        // CHECKING_PICK_TYPE, and always runs notifyCancel and returns to INIT.
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_DAY_CHOOSING_DAY, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");
        util.add(CalendarState.TO_CHOOSE_TIME_CHOOSING_TIME, CalendarEvent.ON_CANCEL, CalendarState.INIT, "notifyCancel");

        // The table is built fresh on each call, so callers each get their own list.
        return util.toList();
    }
}
