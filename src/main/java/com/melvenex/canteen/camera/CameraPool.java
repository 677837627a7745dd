/*
 * Keeps one CameraUtil per camera index and hands it out again while requests ask for the same
 * settings. getCamera builds a camera on first use, taking permissions, logger and context from
 * the Permissions, Logs and Activities singletons at that moment. It rebuilds the camera when the
 * params, preview listener or preview UI differ. The lifecycle methods fan out to every cached
 * camera, and the deprecated setters do nothing.
 */
package com.melvenex.canteen.camera;

import android.content.Context;

import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.log.Logger;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.canteen.permission.PermissionChecker;
import com.melvenex.canteen.permission.PermissionRequestDelegate;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.util.HashMap;
import java.util.Map;

/**
 * 相机池，用于统一管理相机，参数和Index相同的话使用同一个相机。
 */
public class CameraPool {
    private Map<Integer, CameraUtil> cameras;
    private static CameraPool instance;

    private CameraPool() {
        cameras = new HashMap<>();
    }

    public static CameraPool getInstance() {
        // Created lazily on the first getInstance call.
        if (instance == null) {
            instance = new CameraPool();
        }
        return instance;
    }

    public void closeCamera(int cameraIndex) {
        // Only asks for a release; the entry stays in the map, so a later getCamera for this index
        // finds the same object.
        CameraUtil cameraUtil = cameras.get(cameraIndex);
        if (cameraUtil != null) {
            cameraUtil.requestReleaseCamera();
        }
    }

    @Deprecated
    public void setContext(Context context) {
    }

    @Deprecated
    public void setPermissionChecker(PermissionChecker permissionChecker) {
    }

    @Deprecated
    public void setPermissionDelegate(PermissionRequestDelegate permissionRequestDelegate) {
    }

    @Deprecated
    public void setLogger(Logger logger) {
    }

    @Deprecated
    public void clearContext() {
    }

    public CameraUtil getCamera(CameraRequest cameraRequest) {
        CameraUtil cameraUtil = cameras.get(cameraRequest.getIndex());
        if (cameraUtil == null) {
            // The context is read from Activities at this point, so it is null if Activities has
            // not been initialised yet.
            cameraUtil = CameraUtil.create()
                    .index(cameraRequest.getIndex())
                    .params(cameraRequest.getParams())
                    .permissionChecker(Permissions.getInstance().getPermissionChecker())
                    .permissionDelegate(Permissions.getInstance().getPermissionRequestDelegate())
                    .logger(Logs.get())
                    .context(Activities.getInstance().getContext())
                    .previewUi(cameraRequest.getPreviewUi())
                    .previewListener(cameraRequest.getPreviewListener())
                    .build();
        } else if ((cameraUtil.getParams() != null && !cameraUtil.getParams().equals(cameraRequest.getParams()))
                || (cameraUtil.getPreviewListener() != null && !cameraUtil.getPreviewListener().equals(cameraRequest.getPreviewListener()))
                || (cameraUtil.getPreviewUi() != null && !cameraUtil.getPreviewUi().equals(cameraRequest.getPreviewUi()))) {
            // Each field is compared only when the cached value is non-null; a cached camera
            // without a preview UI is kept even if the request brings one. On a mismatch the old
            // camera is released and replaced by one built from its builder with the request's
            // params, preview UI and listener.
            cameraUtil.requestReleaseCamera();
            cameraUtil = cameraUtil.newBuilder()
                    .params(cameraRequest.getParams())
                    .previewUi(cameraRequest.getPreviewUi())
                    .previewListener(cameraRequest.getPreviewListener()).build();
        }
        // Stored even when unchanged, so the map holds the object just returned for that index.
        cameras.put(cameraRequest.getIndex(), cameraUtil);
        return cameraUtil;
    }

    public void destroyAll() {
        for (Map.Entry<Integer, CameraUtil> entry : cameras.entrySet()) {
            CameraUtil cameraUtil = entry.getValue();
            if (cameraUtil != null) {
                cameraUtil.requestReleaseCamera();
            }
        }
        // Cleared after releasing, so the next getCamera for any index builds a fresh camera.
        cameras.clear();
    }

    public void onPause() {
        for (Map.Entry<Integer, CameraUtil> entry : cameras.entrySet()) {
            CameraUtil cameraUtil = entry.getValue();
            if (cameraUtil != null) {
                // Only the preview UI is torn down; the cameras stay in the map.
                cameraUtil.destroyPreviewUi();
            }
        }
    }

    /**
     * onAttach and onDetach do the same thing: every cached camera runs handleError.
     */
    public void onAttach() {
        for (Map.Entry<Integer, CameraUtil> entry : cameras.entrySet()) {
            CameraUtil cameraUtil = entry.getValue();
            if (cameraUtil != null) {
                cameraUtil.handleError();
            }
        }
    }

    public void onDetach() {
        for (Map.Entry<Integer, CameraUtil> entry : cameras.entrySet()) {
            CameraUtil cameraUtil = entry.getValue();
            if (cameraUtil != null) {
                cameraUtil.handleError();
            }
        }
    }
}
