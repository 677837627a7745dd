/*
 * Specialises the library state machine to this package's State and Event enums. It passes the
 * starting state and Action implementation to the base class and supplies name parsers for both
 * enums.
 */
package com.melvenex.canteen.camera.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class StateMachine extends com.syvotro.android.state_machine.StateMachine<State, Event> {

    public StateMachine(State state, Action action) {
        super(state, action);
    }

    @Override
    protected EntityParser<State> stateParser() {
        return new StateParser<>();
    }

    @Override
    protected EntityParser<Event> eventParser() {
        return new EventParser<>();
    }
}
