/*
 * Binds the generic StateMachine to the calendar states and events. It also supplies parsers that
 * turn a name string back into a constant. The constructor passes the starting state and the
 * CalendarStateMachineAction receiver straight to the base class.
 */
package com.syvotro.android.calendar.state_machine;

import com.syvotro.android.state_machine.EntityParser;
import com.syvotro.android.state_machine.StateMachine;

public class CalendarStateMachine extends StateMachine<CalendarState, CalendarEvent> {
    public CalendarStateMachine(CalendarState defaultState, CalendarStateMachineAction stateMachineAction) {
        super(defaultState, stateMachineAction);
    }

    /**
     * Enum.valueOf matches the exact constant name and throws IllegalArgumentException for an
     * unknown name or NullPointerException for null.
     */
    @Override
    protected EntityParser<CalendarState> stateParser() {
        return new EntityParser<CalendarState>() {
            @Override
            public CalendarState fromName(String name) {
                return CalendarState.valueOf(name);
            }
        };
    }

    /**
     * Uses the same exact-name lookup as stateParser, so an unknown event name throws rather than
     * returning null.
     */
    @Override
    protected EntityParser<CalendarEvent> eventParser() {
        return new EntityParser<CalendarEvent>() {
            @Override
            public CalendarEvent fromName(String name) {
                return CalendarEvent.valueOf(name);
            }
        };
    }

}
