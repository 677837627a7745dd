/*
 * Adapts a TextureView to PreviewUi: readiness follows isAvailable, the view's surface texture
 * listener forwards availability and destruction to the callback, and the camera draws into the
 * view's SurfaceTexture.
 */
package com.melvenex.canteen.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.TextureView;

import java.io.IOException;

public class TextureViewPreview implements PreviewUi {
    private final TextureView textureView;

    public TextureViewPreview(TextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public boolean isReady() {
        return textureView.isAvailable();
    }

    @Override
    public void setCallback(final Callback callback) {
        // A TextureView holds one listener, so each call replaces the previous one and only the
        // newest callback is told.
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                callback.onReady();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                callback.onDestroyed();
                // Returning true lets TextureView release the SurfaceTexture itself once this
                // returns.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    @Override
    public void setTo(Camera camera) throws IOException {
        // getSurfaceTexture is null until the texture is available, so call this only after
        // isReady is true or onReady has fired.
        camera.setPreviewTexture(textureView.getSurfaceTexture());
    }
}
