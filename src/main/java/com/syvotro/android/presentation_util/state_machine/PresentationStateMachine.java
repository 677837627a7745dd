package com.syvotro.android.presentation_util.state_machine;

import com.syvotro.android.state_machine.EntityParser;
import com.syvotro.android.state_machine.StateMachine;

/**
 * Binds the generic StateMachine to presentation states and events and supplies the parsers it
 * uses to turn names into those enum constants.
 */
public class PresentationStateMachine extends StateMachine<PresentationState, PresentationEvent> {
    /**
     * The starting state and the action receiver are handed straight to the base class.
     */
    public PresentationStateMachine(PresentationState currentState, PresentationAction action) {
        super(currentState, action);
    }

    @Override
    protected EntityParser<PresentationState> stateParser() {
        return new PresentationStateParser();
    }

    @Override
    protected EntityParser<PresentationEvent> eventParser() {
        return new PresentationEventParser();
    }
}
