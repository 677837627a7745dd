package com.melvenex.canteen.camera;

import android.hardware.Camera;

import java.io.IOException;

/**
 * A view the camera draws its preview on.
 */
public interface PreviewUi {
    /**
     * Whether the view's surface can take a preview now.
     */
    boolean isReady();

    /**
     * Told when the surface becomes ready and when it is destroyed.
     */
    void setCallback(Callback callback);

    /**
     * Hands the surface to the camera as its preview display.
     */
    void setTo(Camera camera) throws IOException;

    interface Callback {
        void onReady();

        void onDestroyed();
    }
}
