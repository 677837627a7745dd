/*
 * Mutable width and height pair; the no-argument form leaves both at 0.
 */
package com.melvenex.canteen.camera.util;

/**
 * A preview size in pixels.
 */
public class CameraSize {
    public int width;
    public int height;

    public CameraSize() {
    }

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
