/*
 * Immutable capture settings (width, height, frame rate, zoom, orientation) built only through its
 * Builder. A fresh Builder starts every value at 0. The copy Builder takes all five values of an
 * existing object, which lets merge lay a second object's values over this one. equals compares
 * the five values as ints, and the getters unbox the stored Integers.
 */
package com.melvenex.canteen.camera;

public class CameraParams {
    /**
     * 拍摄宽度
     */
    private Integer width;
    /**
     * 拍摄高度
     */
    private Integer height;
    /**
     * 帧率
     */
    private Integer fps;
    /**
     * 放大级别
     */
    private Integer zoom;

    /**
     * 方向
     */
    private Integer orientation;

    /**
     * Private, so every instance comes from Builder.build, which sets all five fields.
     */
    private CameraParams() {
    }

    @Override
    public String toString() {
        return "CameraParams{" +
                "width=" + width +
                ", height=" + height +
                ", fps=" + fps +
                ", zoom=" + zoom +
                ", orientation=" + orientation +
                '}';
    }

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private Integer width;
        private Integer height;
        private Integer fps;
        private Integer zoom;
        private Integer orientation;

        /**
         * Lets merge, or a caller, change some values of an existing object while keeping the
         * rest.
         */
        public Builder(CameraParams params) {
            this.width = params.width;
            this.height = params.height;
            this.fps = params.fps;
            this.zoom = params.zoom;
            this.orientation = params.orientation;
        }

        public Builder() {
            // Defaults of 0, so create().build() yields all zeros; CameraRequest starts from this.
            this.width = 0;
            this.height = 0;
            this.fps = 0;
            this.zoom = 0;
            this.orientation = 0;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder fps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder zoom(int zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Each call makes a new object from the current values, so one Builder can produce several
         * independent instances.
         */
        public CameraParams build() {
            CameraParams params = new CameraParams();
            params.width = width;
            params.height = height;
            params.fps = fps;
            params.zoom = zoom;
            params.orientation = orientation;
            return params;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getZoom() {
        return zoom;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof fails on it.
        if (!(obj instanceof CameraParams)) {
            return false;
        }
        CameraParams params = (CameraParams) obj;
        // All five must match; 640x480 at 30 fps differs from 640x480 at 25 fps even with equal
        // zoom and orientation.
        return getFps() == params.getFps()
                && getHeight() == params.getHeight()
                && getWidth() == params.getWidth()
                && getZoom() == params.getZoom()
                && getOrientation() == params.getOrientation();
    }

    /**
     * Returns a new object in which each non-null field of params replaces the one from this;
     * neither input changes. For example, this at 640x480 merged with params at 1280x720 gives
     * 1280x720. params must be non-null, since its fields are read directly.
     */
    public CameraParams merge(CameraParams params) {
        Builder builder = new Builder(this);
        if (params.width != null) {
            builder.width(params.width);
        }
        if (params.height != null) {
            builder.height(params.height);
        }
        if (params.fps != null) {
            builder.fps(params.fps);
        }
        if (params.zoom != null) {
            builder.zoom(params.zoom);
        }
        if (params.orientation != null) {
            builder.orientation(params.orientation);
        }
        return builder.build();
    }
}
