/*
 * Names the steps of the calendar picking flows, used as the states of CalendarStateMachine and
 * its transition table.
 */
package com.syvotro.android.calendar.state_machine;

import com.syvotro.android.state_machine.State;

public enum  CalendarState implements State {
    INIT,
    TO_CHOOSE_DAY_CHOOSING_DAY,

    TO_CHOOSE_TIME_CHOOSING_TIME,
    CHECKING_PICK_TYPE,

    TO_CHOOSE_DAY_AND_TIME_CHOOSING_DAY,
    TO_CHOOSE_DAY_AND_TIME_CHOOSING_TIME,
    ;

    /**
     * Entering or leaving a state runs nothing here, so all work happens in the action names
     * attached to each transition.
     */
    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {
    }
}
