package com.melvenex.canteen.camera;

/**
 * Receives every preview frame of an open camera.
 */
public interface OnPreviewListener {
    /**
     * @param preview     frame bytes in imageFormat (NV21 unless the camera is set otherwise)
     * @param imageFormat an {@link android.graphics.ImageFormat} constant
     */
    void onPreview(byte[] preview, int width, int height, int imageFormat);
}
