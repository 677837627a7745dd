/*
 * Declares the camera states. Thirteen are prefixed ToPreview_ for the path that ends in a running
 * preview, and eight are prefixed ToOpen_ for the path that ends with the camera only opened and
 * configured. Every constant's onEnter and onExit hooks are empty, so all work happens in the
 * Action steps named by the transition table.
 */
package com.melvenex.canteen.camera.state_machine;

/**
 * StateParser looks constants up by name through State.valueOf, so a renamed constant no longer
 * matches a name parsed from text.
 */
public enum State implements com.syvotro.android.state_machine.State {
    ToPreview_CheckingPermission {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_RequestingPermission {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_PermissionCanceled {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_ConfiguringCamera {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_CameraConfigured {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_CheckingPreviewUi {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_OpeningCamera {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    /**
     * Reached only after frames have arrived and the wait has been stopped, so its exits run
     * stopPreview without stopWaitingForPreviewData.
     */
    ToPreview_ConfirmedPreviewing {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    /**
     * Entered once startPreview succeeds. The first ON_RECEIVE_PREVIEW_DATA confirms the preview,
     * while ON_NO_PREVIEW_DATA tears everything down and schedules a reopen.
     */
    ToPreview_Previewing {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_PermissionRefused {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    /**
     * Landing state after releaseCamera on the preview path. A stop-preview request here runs
     * cancelReopen and moves to ToOpen_CameraReleased.
     */
    ToPreview_CameraReleased {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_SettingPreviewUi {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToPreview_StartingPreview {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_RequestingPermission {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_PermissionCanceled {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_CheckingPermission {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_ConfiguringCamera {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_CameraConfigured {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_OpeningCamera {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_PermissionRefused {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    },
    ToOpen_CameraReleased {
        @Override
        public void onEnter() {

        }

        @Override
        public void onExit() {

        }
    }
}
