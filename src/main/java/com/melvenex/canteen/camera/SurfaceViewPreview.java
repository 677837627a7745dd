/*
 * Adapts a SurfaceView to PreviewUi: readiness is read from the holder's current surface, surface
 * creation and destruction are forwarded to a single PreviewUi.Callback, and the holder is handed
 * to the camera as its preview display.
 */
package com.melvenex.canteen.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class SurfaceViewPreview implements PreviewUi {
    private final SurfaceView surfaceView;
    /**
     * Kept so that a later setCallback can remove the listener it replaces, which leaves one
     * forwarding callback on the holder at a time.
     */
    private SurfaceHolder.Callback holderCallback;

    public SurfaceViewPreview(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public boolean isReady() {
        SurfaceHolder holder = surfaceView.getHolder();
        // A missing surface or one that is no longer valid both count as not ready.
        return holder.getSurface() != null && holder.getSurface().isValid();
    }

    @Override
    public void setCallback(final Callback callback) {
        if (holderCallback != null) {
            surfaceView.getHolder().removeCallback(holderCallback);
        }
        holderCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                callback.onReady();
            }

            // Size and format changes are not forwarded to the callback.
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                callback.onDestroyed();
            }
        };
        surfaceView.getHolder().addCallback(holderCallback);
    }

    @Override
    public void setTo(Camera camera) throws IOException {
        camera.setPreviewDisplay(surfaceView.getHolder());
    }
}
