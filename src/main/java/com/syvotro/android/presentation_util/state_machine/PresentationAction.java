/*
 * Declares the side-effecting steps the presentation state machine can run, one method per step;
 * the transition tables in PresentationTransitions name these methods as strings.
 */
package com.syvotro.android.presentation_util.state_machine;

public interface PresentationAction {

    void requestPermission();

    void findHardwareDisplay();

    void createPresentationFromHardwareDisplay();

    void createVirtualDisplayPresentation();

    void createPresentation();

    void showPresentation();

    void dismissPresentation();

    void createVirtualDisplay();

    void destroy();

    void destroyPresentation();

    void notifyCallbackPresentationCreated();

    void notifyCallbackFailed();

}
