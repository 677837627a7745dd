/*
 * Builds the two transition tables that drive PresentationStateMachine: one for a presentation
 * drawn through a virtual display, one for a presentation placed directly on a hardware display.
 * Each entry pairs a source state and an event with a target state, plus the PresentationAction
 * method names tied to that step. Both tables start from Destroyed on ON_REQUEST_INIT, look for a
 * hardware display, and settle in Shown or Hidden. A failure sends the machine back to Destroyed.
 * Each call returns a fresh, modifiable list.
 */
package com.syvotro.android.presentation_util.state_machine;

import com.syvotro.android.state_machine.Transition;

import java.util.ArrayList;
import java.util.List;

import static com.syvotro.android.presentation_util.state_machine.PresentationEvent.*;
import static com.syvotro.android.presentation_util.state_machine.PresentationState.*;

public class PresentationTransitions {
    /**
     * Virtual-display table. The happy path is Destroyed, FindingHardwareDisplay,
     * CreatingVirtualDisplayPresentation, then CreatingVirtualDisplay once the surface exists,
     * then CreatingPresentation, then Shown.
     */
    public static List<Transition<PresentationState, PresentationEvent>> create() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();
        transitions.add(new Transition<>(Destroyed, ON_REQUEST_INIT, FindingHardwareDisplay, "findHardwareDisplay"));
        transitions.add(new Transition<>(FindingHardwareDisplay, ON_HARDWARE_DISPLAY_FOUND, CreatingVirtualDisplayPresentation, "createVirtualDisplayPresentation"));
        transitions.add(new Transition<>(CreatingVirtualDisplayPresentation, ON_SURFACE_VIEW_CREATED, CreatingVirtualDisplay, "createVirtualDisplay"));

        // With no hardware display nothing has been built yet, so this entry only reports failure.
        transitions.add(new Transition<>(FindingHardwareDisplay, ON_HARDWARE_DISPLAY_NOT_FOUND, Destroyed, "notifyCallbackFailed"));

        // No entry in this table targets CreatingSurfaceView, so this row fires only on a machine
        // started in that state.
        transitions.add(new Transition<>(CreatingSurfaceView,   ON_SURFACE_VIEW_CREATED,    CreatingVirtualDisplay, "createVirtualDisplay"));
        transitions.add(new Transition<>(CreatingVirtualDisplay,ON_VIRTUAL_DISPLAY_CREATED, CreatingPresentation, "createPresentation"));
        // The failure paths here and at CreatingPresentation tear down what was already built and
        // report failure.
        transitions.add(new Transition<>(CreatingVirtualDisplay,ON_VIRTUAL_DISPLAY_CREATE_FAILED, Destroyed, "destroy", "destroyPresentation", "notifyCallbackFailed"));
        transitions.add(new Transition<>(CreatingPresentation,  ON_PRESENTATION_CREATED, Shown, "showPresentation"));
        transitions.add(new Transition<>(CreatingPresentation,  ON_PRESENTATION_CREATE_FAILED, Destroyed, "destroy", "destroyPresentation", "notifyCallbackFailed"));


        transitions.add(new Transition<>(Hidden,    ON_REQUEST_SHOW_PRESENTATION, Shown, "showPresentation"));
        transitions.add(new Transition<>(Shown,     ON_REQUEST_HIDE_PRESENTATION, Hidden, "dismissPresentation"));

        // A new surface while Shown or Hidden re-enters virtual display creation without going
        // back through display lookup.
        transitions.add(new Transition<>(Shown,     ON_SURFACE_VIEW_CREATED, CreatingVirtualDisplay, "createVirtualDisplay"));
        transitions.add(new Transition<>(Hidden,    ON_SURFACE_VIEW_CREATED, CreatingVirtualDisplay, "createVirtualDisplay"));

        // Only Hidden reacts to a destroyed surface in this table; Shown has no entry for
        // ON_SURFACE_VIEW_DESTROYED.
        transitions.add(new Transition<>(Hidden, ON_SURFACE_VIEW_DESTROYED, Destroyed, "destroy", "destroyPresentation"));
        // A destroy request tears down the presentation and the virtual display from either.
        transitions.add(new Transition<>(Shown,  ON_REQUEST_DESTROY, Destroyed, "destroy", "destroyPresentation"));
        transitions.add(new Transition<>(Hidden, ON_REQUEST_DESTROY, Destroyed, "destroy", "destroyPresentation"));

        return transitions;
    }


    /**
     * Hardware-display table. A found display leads straight to presentation creation with no
     * virtual display or surface step.
     */
    public static List<Transition<PresentationState, PresentationEvent>> createPhysicalPresentation() {
        List<Transition<PresentationState, PresentationEvent>> transitions = new ArrayList<>();
        transitions.add(new Transition<>(Destroyed, ON_REQUEST_INIT, FindingHardwareDisplay, "findHardwareDisplay"));
        // The hardware branch calls createPresentationFromHardwareDisplay rather than
        // createVirtualDisplayPresentation.
        transitions.add(new Transition<>(FindingHardwareDisplay, ON_HARDWARE_DISPLAY_FOUND, CreatingPresentation, "createPresentationFromHardwareDisplay"));

        transitions.add(new Transition<>(FindingHardwareDisplay, ON_HARDWARE_DISPLAY_NOT_FOUND, Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(CreatingPresentation,  ON_PRESENTATION_CREATED,       Shown, "showPresentation"));
        // No virtual display exists on this path, so a failed creation only notifies the callback
        // and runs no teardown.
        transitions.add(new Transition<>(CreatingPresentation,  ON_PRESENTATION_CREATE_FAILED, Destroyed, "notifyCallbackFailed"));

        transitions.add(new Transition<>(Hidden, ON_REQUEST_SHOW_PRESENTATION, Shown, "showPresentation"));
        transitions.add(new Transition<>(Shown,  ON_REQUEST_HIDE_PRESENTATION, Hidden, "dismissPresentation"));
        // Destruction here names only destroyPresentation, because this path never creates a
        // virtual display.
        transitions.add(new Transition<>(Shown,  ON_REQUEST_DESTROY, Destroyed, "destroyPresentation"));
        transitions.add(new Transition<>(Hidden, ON_REQUEST_DESTROY, Destroyed, "destroyPresentation"));
        return transitions;
    }
}
