/*
 * Builds the camera's transition table, where each row names a source state, an event, a target
 * state and the Action steps run on the way. ToOpen_* rows open and configure the camera and stop
 * at ToOpen_CameraConfigured. ToPreview_* rows carry on through preview UI setup, startPreview and
 * waiting for frames. Start-preview and stop-preview requests move between the two families, and
 * failures release the camera and schedule reopenWithDelay. Rows are collected in the shared
 * Transitions builder, which rejects a conflicting second row for the same state and event.
 */
package com.melvenex.canteen.camera.state_machine;

import com.syvotro.android.state_machine.Transition;

import java.util.List;

/**
 * ON_DENY_PERMISSION and ON_CANCEL_PERMISSION move to a Refused or Canceled state with no action,
 * and only a later open or start request leaves that state, running cancelReopen before
 * checkPermission. No ON_REQUEST_RELEASE_CAMERA row schedules a reopen. Every ON_ERROR,
 * ON_CAMERA_OPEN_FAILED, ON_SET_PARAMETERS_FAILED and ON_NO_PREVIEW_DATA row ends with
 * reopenWithDelay, while ON_PREVIEW_UI_SET_FAILED only retries requestPreviewUi.
 */
public class FallbackTransitions {
    public static List<Transition<State, Event>> create() {
        // The builder is a singleton whose toList call empties it. A second call to create
        // therefore rebuilds the same list instead of finding the first call's rows still stored.
        Transitions transitions = Transitions.getInstance();

        // With permission already granted, a full preview run from ToPreview_CameraReleased goes
        // as follows. ON_REQUEST_START_PREVIEW leads to CheckingPermission, then
        // ON_ALREADY_HAVE_PERMISSION to OpeningCamera and ON_CAMERA_OPEN_SUCCEED to
        // ConfiguringCamera. ON_SET_PARAMETERS_SUCCEED leads to CameraConfigured,
        // ON_GET_PREVIEW_UI to CheckingPreviewUi, ON_PREVIEW_UI_READY to SettingPreviewUi and
        // ON_PREVIEW_UI_SET_SUCCEED to StartingPreview. ON_START_PREVIEW_SUCCEED leads to
        // Previewing, and the first ON_RECEIVE_PREVIEW_DATA to ConfirmedPreviewing. Teardown lists
        // are written in reverse of setup order: stopWaitingForPreviewData, stopPreview,
        // releaseCamera, then reopenWithDelay.
        transitions
                .add(State.ToPreview_CameraReleased, Event.ON_REQUEST_OPEN_CAMERA, State.ToPreview_CheckingPermission, "checkPermission")
                .add(State.ToPreview_CameraReleased, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "checkPermission")
                .add(State.ToPreview_CameraReleased, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraReleased, "cancelReopen")
                .add(State.ToPreview_CheckingPermission, Event.ON_ALREADY_HAVE_PERMISSION, State.ToPreview_OpeningCamera, "openCamera")
                .add(State.ToPreview_CheckingPermission, Event.ON_NO_PERMISSION, State.ToPreview_RequestingPermission, "requestPermission")
                .add(State.ToPreview_OpeningCamera, Event.ON_CAMERA_OPEN_SUCCEED, State.ToPreview_ConfiguringCamera, "setErrorCallback", "setParameters")
                .add(State.ToPreview_OpeningCamera, Event.ON_CAMERA_OPEN_FAILED, State.ToPreview_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_ConfiguringCamera, Event.ON_SET_PARAMETERS_SUCCEED, State.ToPreview_CameraConfigured, "requestPreviewUi")
                .add(State.ToPreview_ConfiguringCamera, Event.ON_SET_PARAMETERS_FAILED, State.ToPreview_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_ConfiguringCamera, Event.ON_ERROR, State.ToPreview_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_CameraConfigured, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CameraConfigured, "requestPreviewUi")
                .add(State.ToPreview_CameraConfigured, Event.ON_GET_PREVIEW_UI, State.ToPreview_CheckingPreviewUi, "checkIfPreviewUiReady")
                .add(State.ToPreview_CameraConfigured, Event.ON_NO_PREVIEW, State.ToPreview_StartingPreview, "startPreview")
                .add(State.ToPreview_CameraConfigured, Event.ON_REQUEST_RELEASE_CAMERA, State.ToPreview_CameraReleased, "releaseCamera")
                .add(State.ToPreview_CameraConfigured, Event.ON_ERROR, State.ToPreview_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_CheckingPreviewUi, Event.ON_PREVIEW_UI_READY, State.ToPreview_SettingPreviewUi, "modifyPreviewUi", "setPreviewUi")
                .add(State.ToPreview_SettingPreviewUi, Event.ON_PREVIEW_UI_SET_SUCCEED, State.ToPreview_StartingPreview, "startPreview")
                .add(State.ToPreview_SettingPreviewUi, Event.ON_PREVIEW_UI_SET_FAILED, State.ToPreview_CameraConfigured, "requestPreviewUi")
                .add(State.ToPreview_SettingPreviewUi, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraConfigured)
                .add(State.ToPreview_SettingPreviewUi, Event.ON_REQUEST_RELEASE_CAMERA, State.ToPreview_CameraReleased, "releaseCamera")
                .add(State.ToPreview_StartingPreview, Event.ON_START_PREVIEW_SUCCEED, State.ToPreview_Previewing, "startWaitingForPreviewData")
                .add(State.ToPreview_StartingPreview, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraConfigured, "stopPreview")
                .add(State.ToPreview_StartingPreview, Event.ON_REQUEST_RELEASE_CAMERA, State.ToPreview_CameraReleased, "stopPreview", "releaseCamera")
                .add(State.ToPreview_StartingPreview, Event.ON_ERROR, State.ToPreview_CameraReleased, "stopPreview", "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_Previewing, Event.ON_RECEIVE_PREVIEW_DATA, State.ToPreview_ConfirmedPreviewing, "stopWaitingForPreviewData")
                .add(State.ToPreview_Previewing, Event.ON_PREVIEW_UI_DESTROY, State.ToPreview_CameraConfigured, "stopWaitingForPreviewData", "stopPreview")
                .add(State.ToPreview_Previewing, Event.ON_NO_PREVIEW_DATA, State.ToPreview_CameraReleased, "stopWaitingForPreviewData", "stopPreview", "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_Previewing, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraConfigured, "stopWaitingForPreviewData", "stopPreview")
                .add(State.ToPreview_Previewing, Event.ON_REQUEST_RELEASE_CAMERA, State.ToPreview_CameraReleased, "stopWaitingForPreviewData", "stopPreview", "releaseCamera")
                .add(State.ToPreview_Previewing, Event.ON_ERROR, State.ToPreview_CameraReleased, "stopWaitingForPreviewData", "stopPreview", "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_ConfirmedPreviewing, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraConfigured, "stopPreview")
                .add(State.ToPreview_ConfirmedPreviewing, Event.ON_REQUEST_RELEASE_CAMERA, State.ToPreview_CameraReleased, "stopPreview", "releaseCamera")
                .add(State.ToPreview_ConfirmedPreviewing, Event.ON_ERROR, State.ToPreview_CameraReleased, "stopPreview", "releaseCamera", "reopenWithDelay")
                .add(State.ToPreview_RequestingPermission, Event.ON_GRANT_PERMISSION, State.ToPreview_OpeningCamera, "openCamera")
                .add(State.ToPreview_RequestingPermission, Event.ON_DENY_PERMISSION, State.ToPreview_PermissionRefused)
                .add(State.ToPreview_RequestingPermission, Event.ON_CANCEL_PERMISSION, State.ToPreview_PermissionCanceled)
                .add(State.ToPreview_PermissionRefused, Event.ON_REQUEST_OPEN_CAMERA, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToPreview_PermissionRefused, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToPreview_PermissionCanceled, Event.ON_REQUEST_OPEN_CAMERA, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToPreview_PermissionCanceled, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToOpen_CameraReleased, Event.ON_REQUEST_OPEN_CAMERA, State.ToOpen_CheckingPermission, "checkPermission")
                .add(State.ToOpen_CameraReleased, Event.ON_REQUEST_STOP_PREVIEW, State.ToOpen_CameraReleased, "cancelReopen")
                .add(State.ToOpen_CameraReleased, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "checkPermission")
                .add(State.ToOpen_CameraConfigured, Event.ON_REQUEST_RELEASE_CAMERA, State.ToOpen_CameraReleased, "releaseCamera")
                .add(State.ToOpen_CameraConfigured, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CameraConfigured, "requestPreviewUi")
                .add(State.ToOpen_CameraConfigured, Event.ON_ERROR, State.ToOpen_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToOpen_CheckingPermission, Event.ON_ALREADY_HAVE_PERMISSION, State.ToOpen_OpeningCamera, "openCamera")
                .add(State.ToOpen_CheckingPermission, Event.ON_NO_PERMISSION, State.ToOpen_RequestingPermission, "requestPermission")
                .add(State.ToOpen_RequestingPermission, Event.ON_GRANT_PERMISSION, State.ToOpen_OpeningCamera, "openCamera")
                .add(State.ToOpen_RequestingPermission, Event.ON_DENY_PERMISSION, State.ToOpen_PermissionRefused)
                .add(State.ToOpen_RequestingPermission, Event.ON_CANCEL_PERMISSION, State.ToOpen_PermissionCanceled)
                .add(State.ToOpen_PermissionRefused, Event.ON_REQUEST_OPEN_CAMERA, State.ToOpen_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToOpen_PermissionRefused, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToOpen_PermissionCanceled, Event.ON_REQUEST_OPEN_CAMERA, State.ToOpen_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToOpen_PermissionCanceled, Event.ON_REQUEST_START_PREVIEW, State.ToPreview_CheckingPermission, "cancelReopen", "checkPermission")
                .add(State.ToOpen_OpeningCamera, Event.ON_CAMERA_OPEN_SUCCEED, State.ToOpen_ConfiguringCamera, "setErrorCallback", "setParameters")
                .add(State.ToOpen_OpeningCamera, Event.ON_CAMERA_OPEN_FAILED, State.ToOpen_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToOpen_ConfiguringCamera, Event.ON_SET_PARAMETERS_SUCCEED, State.ToOpen_CameraConfigured, "requestPreviewUi")
                .add(State.ToOpen_ConfiguringCamera, Event.ON_SET_PARAMETERS_FAILED, State.ToOpen_CameraReleased, "releaseCamera", "reopenWithDelay")
                .add(State.ToOpen_ConfiguringCamera, Event.ON_ERROR, State.ToOpen_CameraReleased, "releaseCamera", "reopenWithDelay");

        // ON_REQUEST_STOP_PREVIEW from SettingPreviewUi onward targets ToOpen_CameraConfigured and
        // keeps the camera open. A later ON_REQUEST_START_PREVIEW then returns to
        // ToPreview_CameraConfigured through requestPreviewUi without reopening the camera.
        return transitions.toList();
    }
}
