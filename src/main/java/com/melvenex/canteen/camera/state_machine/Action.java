/*
 * Lists the steps the camera state machine can run. Each method name matches, letter for letter,
 * an action string in the transition table, and every action string there has a method here.
 */
package com.melvenex.canteen.camera.state_machine;

public interface Action {
    void checkPermission();

    void requestPermission();

    void openCamera();

    void cancelReopen();

    void setErrorCallback();

    void setParameters();

    void requestPreviewUi();

    void modifyPreviewUi();

    void checkIfPreviewUiReady();

    void setPreviewUi();

    void startPreview();

    void stopPreview();

    void startWaitingForPreviewData();

    void stopWaitingForPreviewData();

    void releaseCamera();

    void reopenWithDelay();
}
