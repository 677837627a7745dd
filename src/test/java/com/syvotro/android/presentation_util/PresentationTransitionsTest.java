/*
 * Runs the presentation state machine from a given state on one event and records, in order, which
 * PresentationAction methods it calls. Transitions are loaded from presentation_transitions.txt
 * through PresentationTransitions.create(). Each test compares the recorded call names with an
 * expected list.
 */
package com.syvotro.android.presentation_util;

import static org.junit.Assert.assertEquals;

import com.syvotro.android.presentation_util.state_machine.PresentationAction;
import com.syvotro.android.presentation_util.state_machine.PresentationEvent;
import com.syvotro.android.presentation_util.state_machine.PresentationState;
import com.syvotro.android.presentation_util.state_machine.PresentationStateMachine;
import com.syvotro.android.presentation_util.state_machine.PresentationTransitions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The secondary screen's state machine, as PresentationApp drives it when an activity goes. */
@RunWith(RobolectricTestRunner.class)
public class PresentationTransitionsTest {

    @Test
    public void aDestroyRequestTearsDownAShownPresentation() {
        // The expected text follows List.toString, so the actions must come in exactly this order.
        assertEquals("[destroy, destroyPresentation]",
                actionsAfter(PresentationState.Shown, PresentationEvent.ON_REQUEST_DESTROY));
    }

    @Test
    public void aFailedVirtualDisplayTearsDownWhatWasBuiltAndReportsTheFailure() {
        assertEquals("[destroy, destroyPresentation, notifyCallbackFailed]",
                actionsAfter(PresentationState.CreatingVirtualDisplay, PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED));
    }

    private String actionsAfter(PresentationState state, PresentationEvent event) {
        final List<String> actions = new ArrayList<>();
        // A dynamic proxy records the name of every PresentationAction method called on it and
        // returns null, so no real presentation work runs.
        PresentationAction action = (PresentationAction) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PresentationAction.class}, (proxy, method, args) -> {
                    actions.add(method.getName());
                    return null;
                });
        PresentationStateMachine machine = new PresentationStateMachine(state, action);
        // The transition table must be loaded before handleEvent, because the machine's response
        // to an event comes from it.
        machine.loadResources(RuntimeEnvironment.getApplication(), "presentation_transitions.txt", PresentationTransitions.create());

        machine.handleEvent(event);

        // A list's toString gives "[a, b]", the format the tests compare against.
        return actions.toString();
    }
}
