/*
 * Each Action method performs one step with the camera and reports its outcome as an Event to its
 * own StateMachine, which picks the next action from FallbackTransitions. Public request methods
 * feed outside events in. Callbacks from the camera, permission delegate, preview surface and
 * delayed executor tasks feed the rest, so events can arrive on several threads. The open camera,
 * its preview size and format, and the two pending futures are shared between steps. setParameters
 * writes the size and format, and every preview frame reads them.
 */
package com.melvenex.canteen.camera;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;

import com.melvenex.canteen.camera.state_machine.Action;
import com.melvenex.canteen.camera.state_machine.Event;
import com.melvenex.canteen.camera.state_machine.FallbackTransitions;
import com.melvenex.canteen.camera.state_machine.State;
import com.melvenex.canteen.camera.state_machine.StateMachine;
import com.melvenex.canteen.camera.util.CameraSize;
import com.melvenex.canteen.camera.util.FindBestMatchFpsUtil;
import com.melvenex.canteen.camera.util.FindBestMatchPreviewSize;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.permission.PermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.PermissionResultReceiver;

import java.util.List;
import java.util.concurrent.Future;

/**
 * One camera (android.hardware.Camera) driven by the camera state machine: each action of
 * {@link FallbackTransitions} is a method here, and each outcome is sent back as an event.
 */
public class CameraUtil implements Action {
    /**
     * Milliseconds reopenWithDelay waits before sending ON_REQUEST_OPEN_CAMERA.
     */
    private static final long REOPEN_DELAY = 3000;
    /**
     * Milliseconds startWaitingForPreviewData allows for a frame before ON_NO_PREVIEW_DATA.
     */
    private static final long PREVIEW_DATA_TIMEOUT = 5000;

    /**
     * Camera id passed to Camera.open; the Builder defaults it to 0.
     */
    private int index;
    private CameraParams params;
    private PermissionChecker permissionChecker;
    private PermissionRequestDelegate permissionDelegate;
    private Logger logger;
    private Context context;
    private PreviewUi previewUi;
    private OnPreviewListener previewListener;

    private final StateMachine stateMachine;
    private final CameraErrorHandler errorHandler;
    /**
     * Null while released or after a failed open. openCamera sets it and releaseCamera clears it.
     */
    private Camera camera;
    /**
     * Read back from the camera after applying parameters, so it is the size actually in effect
     * rather than the requested one.
     */
    private CameraSize previewSize;
    private int previewFormat;
    private Future<?> reopenFuture;
    private Future<?> previewDataFuture;
    /**
     * volatile because preview frames and the timeout task read it on threads other than the one
     * that sets it.
     */
    private volatile boolean waitingForPreviewData;

    private CameraUtil(Builder builder) {
        index = builder.index;
        params = builder.params;
        permissionChecker = builder.permissionChecker;
        permissionDelegate = builder.permissionDelegate;
        logger = builder.logger;
        context = builder.context;
        previewUi = builder.previewUi;
        previewListener = builder.previewListener;
        // Starts in the released state; the transitions table decides which action follows each
        // event.
        stateMachine = new StateMachine(State.ToPreview_CameraReleased, this);
        stateMachine.setTransitions(FallbackTransitions.create());
        stateMachine.setLogger(logger);
        // Camera errors pass through this handler, which turns them into ON_ERROR.
        errorHandler = new CameraErrorHandler(new CameraErrorHandler.Callback() {
            @Override
            public void onError() {
                stateMachine.handleEvent(Event.ON_ERROR);
            }
        });
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Copies the configuration only: the new CameraUtil gets its own state machine and has no open
     * camera.
     */
    public Builder newBuilder() {
        return new Builder()
                .index(index)
                .params(params)
                .permissionChecker(permissionChecker)
                .permissionDelegate(permissionDelegate)
                .logger(logger)
                .context(context)
                .previewUi(previewUi)
                .previewListener(previewListener);
    }

    public CameraParams getParams() {
        return params;
    }

    public OnPreviewListener getPreviewListener() {
        return previewListener;
    }

    public PreviewUi getPreviewUi() {
        return previewUi;
    }

    public void requestStartPreview() {
        stateMachine.handleEvent(Event.ON_REQUEST_START_PREVIEW);
    }

    public void requestReleaseCamera() {
        stateMachine.handleEvent(Event.ON_REQUEST_RELEASE_CAMERA);
    }

    public void destroyPreviewUi() {
        stateMachine.handleEvent(Event.ON_PREVIEW_UI_DESTROY);
    }

    /**
     * Errors within the handler's delay give one ON_ERROR.
     */
    public void handleError() {
        errorHandler.handleError();
    }

    @Override
    public void checkPermission() {
        // With no checker, the permission counts as missing.
        boolean granted = permissionChecker != null && permissionChecker.checkPermission(Manifest.permission.CAMERA);
        stateMachine.handleEvent(granted ? Event.ON_ALREADY_HAVE_PERMISSION : Event.ON_NO_PERMISSION);
    }

    @Override
    public void requestPermission() {
        // With no delegate there is no way to ask, so this is reported as a cancel.
        if (permissionDelegate == null) {
            stateMachine.handleEvent(Event.ON_CANCEL_PERMISSION);
            return;
        }
        permissionDelegate.requestPermission(Manifest.permission.CAMERA, new PermissionResultReceiver() {
            @Override
            public void onGranted(String[] permissions) {
                stateMachine.handleEvent(Event.ON_GRANT_PERMISSION);
            }

            @Override
            public void onDenied(String[] permissions) {
                stateMachine.handleEvent(Event.ON_DENY_PERMISSION);
            }

            @Override
            public void onCanceled() {
                stateMachine.handleEvent(Event.ON_CANCEL_PERMISSION);
            }
        });
    }

    @Override
    public void openCamera() {
        try {
            // Camera.open throws a RuntimeException when it cannot open the camera. It is caught
            // so the failure becomes ON_CAMERA_OPEN_FAILED instead of escaping.
            camera = Camera.open(index);
        } catch (RuntimeException e) {
            logger.e(e);
            camera = null;
        }
        stateMachine.handleEvent(camera != null ? Event.ON_CAMERA_OPEN_SUCCEED : Event.ON_CAMERA_OPEN_FAILED);
    }

    @Override
    public void cancelReopen() {
        if (reopenFuture != null) {
            // cancel(false) lets a task that has already started finish, so an
            // ON_REQUEST_OPEN_CAMERA can still arrive right after this.
            reopenFuture.cancel(false);
            reopenFuture = null;
        }
    }

    @Override
    public void setErrorCallback() {
        // Dereferences camera, so it relies on an open camera at this step.
        camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int error, Camera c) {
                logger.w("camera " + index + " error " + error);
                // Goes through the error handler rather than sending ON_ERROR directly.
                handleError();
            }
        });
    }

    /**
     * Preview size, fps, zoom and orientation: the nearest the camera supports to what was asked;
     * zero leaves the camera's own value.
     */
    @Override
    public void setParameters() {
        try {
            Camera.Parameters parameters = camera.getParameters();
            // The size is matched only when both width and height are given.
            if (params.getWidth() > 0 && params.getHeight() > 0) {
                CameraSize size = FindBestMatchPreviewSize.getSuitableSize(
                        parameters.get("preview-size-values"), params.getWidth(), params.getHeight());
                parameters.setPreviewSize(size.width, size.height);
            }
            if (params.getFps() > 0) {
                List<int[]> ranges = parameters.getSupportedPreviewFpsRange();
                if (ranges != null && ranges.size() > 0) {
                    // Scaled by 1000 because Camera fps ranges are in thousandths of a frame per
                    // second: 30 becomes 30000.
                    int fps = FindBestMatchFpsUtil.findBestMatch(params.getFps() * 1000, ranges);
                    // The first range containing the chosen fps sets the upper bound. For example,
                    // fps 15000 with ranges [15000,15000] then [15000,30000] sets 15000 to 15000.
                    for (int[] range : ranges) {
                        if (fps >= range[0] && fps <= range[1]) {
                            parameters.setPreviewFpsRange(fps, range[1]);
                            break;
                        }
                    }
                }
            }
            if (params.getZoom() > 0 && parameters.isZoomSupported()) {
                // Clamped to the largest zoom the camera supports.
                parameters.setZoom(Math.min(params.getZoom(), parameters.getMaxZoom()));
            }
            // A value the camera rejects makes this throw, which is caught below and reported as
            // ON_SET_PARAMETERS_FAILED.
            camera.setParameters(parameters);
            camera.setDisplayOrientation(params.getOrientation());
            // Re-read after applying, so the stored size and format match what the camera
            // accepted.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new CameraSize(size.width, size.height);
            previewFormat = camera.getParameters().getPreviewFormat();
        } catch (RuntimeException e) {
            logger.e(e);
            stateMachine.handleEvent(Event.ON_SET_PARAMETERS_FAILED);
            return;
        }
        stateMachine.handleEvent(Event.ON_SET_PARAMETERS_SUCCEED);
    }

    @Override
    public void requestPreviewUi() {
        // Without a preview UI the machine gets ON_NO_PREVIEW.
        stateMachine.handleEvent(previewUi != null ? Event.ON_GET_PREVIEW_UI : Event.ON_NO_PREVIEW);
    }

    /**
     * The view keeps the size its layout gives it.
     */
    @Override
    public void modifyPreviewUi() {
    }

    /**
     * When the surface is not ready yet, its callback sends ON_PREVIEW_UI_READY later.
     */
    @Override
    public void checkIfPreviewUiReady() {
        // The callback is set before isReady is checked, so a surface that becomes ready in
        // between is still reported. When the surface is already ready, the event is also sent
        // directly below.
        previewUi.setCallback(new PreviewUi.Callback() {
            @Override
            public void onReady() {
                stateMachine.handleEvent(Event.ON_PREVIEW_UI_READY);
            }

            @Override
            public void onDestroyed() {
                stateMachine.handleEvent(Event.ON_PREVIEW_UI_DESTROY);
            }
        });
        if (previewUi.isReady()) {
            stateMachine.handleEvent(Event.ON_PREVIEW_UI_READY);
        }
    }

    @Override
    public void setPreviewUi() {
        try {
            previewUi.setTo(camera);
        } catch (Exception e) {
            logger.e(e);
            // Any exception while attaching becomes ON_PREVIEW_UI_SET_FAILED.
            stateMachine.handleEvent(Event.ON_PREVIEW_UI_SET_FAILED);
            return;
        }
        stateMachine.handleEvent(Event.ON_PREVIEW_UI_SET_SUCCEED);
    }

    @Override
    public void startPreview() {
        try {
            // The callback is set before startPreview so the first frame is seen.
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera c) {
                    // Every frame while waiting sends ON_RECEIVE_PREVIEW_DATA; only
                    // stopWaitingForPreviewData clears the flag.
                    if (waitingForPreviewData) {
                        stateMachine.handleEvent(Event.ON_RECEIVE_PREVIEW_DATA);
                    }
                    // Frames that arrive before a preview size has been set are not passed on.
                    if (previewListener != null && previewSize != null) {
                        previewListener.onPreview(data, previewSize.width, previewSize.height, previewFormat);
                    }
                }
            });
            camera.startPreview();
        } catch (RuntimeException e) {
            logger.e(e);
            // A start failure is reported as a general error rather than a dedicated event.
            stateMachine.handleEvent(Event.ON_ERROR);
            return;
        }
        stateMachine.handleEvent(Event.ON_START_PREVIEW_SUCCEED);
    }

    @Override
    public void stopPreview() {
        // Does nothing without an open camera. Failures are only logged, so this step sends no
        // event.
        if (camera != null) {
            try {
                // The frame callback is removed before stopping, so no frame is delivered during
                // or after the stop.
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                logger.e(e);
            }
        }
    }

    /**
     * No frame within the timeout sends ON_NO_PREVIEW_DATA.
     */
    @Override
    public void startWaitingForPreviewData() {
        waitingForPreviewData = true;
        // The timeout re-checks the flag, so a stop that clears it before the delay ends
        // suppresses ON_NO_PREVIEW_DATA even if the cancel comes too late.
        previewDataFuture = Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                if (waitingForPreviewData) {
                    stateMachine.handleEvent(Event.ON_NO_PREVIEW_DATA);
                }
            }
        }, PREVIEW_DATA_TIMEOUT);
    }

    @Override
    public void stopWaitingForPreviewData() {
        waitingForPreviewData = false;
        if (previewDataFuture != null) {
            previewDataFuture.cancel(false);
            previewDataFuture = null;
        }
    }

    @Override
    public void releaseCamera() {
        if (camera != null) {
            try {
                // The error callback is removed before release, so a late error from this camera
                // does not reach the handler.
                camera.setErrorCallback(null);
                camera.release();
            } catch (RuntimeException e) {
                logger.e(e);
            }
            // Nulled even when release threw, so the next open starts from an empty field.
            camera = null;
        }
    }

    @Override
    public void reopenWithDelay() {
        // Cancels any earlier reopen first, so at most one reopen is pending.
        cancelReopen();
        reopenFuture = Executors.getInstance().delay(new Runnable() {
            @Override
            public void run() {
                stateMachine.handleEvent(Event.ON_REQUEST_OPEN_CAMERA);
            }
        }, REOPEN_DELAY);
    }

    public static class Builder {
        private int index;
        /**
         * Defaults to CameraParams built with no settings; params(null) keeps this default.
         */
        private CameraParams params = CameraParams.create().build();
        private PermissionChecker permissionChecker;
        private PermissionRequestDelegate permissionDelegate;
        private Logger logger;
        private Context context;
        private PreviewUi previewUi;
        private OnPreviewListener previewListener;

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder params(CameraParams params) {
            if (params != null) {
                this.params = params;
            }
            return this;
        }

        public Builder permissionChecker(PermissionChecker permissionChecker) {
            this.permissionChecker = permissionChecker;
            return this;
        }

        public Builder permissionDelegate(PermissionRequestDelegate permissionDelegate) {
            this.permissionDelegate = permissionDelegate;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder previewUi(PreviewUi previewUi) {
            this.previewUi = previewUi;
            return this;
        }

        public Builder previewListener(OnPreviewListener previewListener) {
            this.previewListener = previewListener;
            return this;
        }

        public CameraUtil build() {
            return new CameraUtil(this);
        }
    }
}
