/*
 * Immutable description of which camera to open (index) and how (params, preview UI, preview
 * listener), assembled by a Builder and passed to CameraPool.getCamera.
 */
package com.melvenex.canteen.camera;

/**
 * 相机请求
 */
public class CameraRequest {
    private int index;
    private PreviewUi previewUi;
    private CameraParams params;
    private OnPreviewListener previewListener;

    private CameraRequest(int index, PreviewUi previewUi, CameraParams params, OnPreviewListener previewListener) {
        this.index = index;
        this.previewUi = previewUi;
        this.params = params;
        this.previewListener = previewListener;
    }

    public static class Builder {
        private int index;
        private PreviewUi previewUi;
        private CameraParams params;
        private OnPreviewListener previewListener;

        {
            // Starts from the all-zero CameraParams, so a request built without params() still
            // carries a non-null params object.
            params = CameraParams.create().build();
        }

        public Builder index(int index) {
            this.index = index;
            return this;
        }

        public Builder previewUi(PreviewUi previewUi) {
            this.previewUi = previewUi;
            return this;
        }

        public Builder params(CameraParams params) {
            if (params != null) {
                // Merges rather than replaces, so successive calls layer their values; a null
                // argument leaves the current params untouched. For example, params(p) with p
                // built as 640x480 gives 640x480 on top of the zero defaults.
                this.params = this.params.merge(params);
            }
            return this;
        }

        public Builder previewListener(OnPreviewListener previewListener) {
            this.previewListener = previewListener;
            return this;
        }

        public CameraRequest build() {
            // An unset index is 0, and an unset preview UI or listener is null.
            return new CameraRequest(index, previewUi, params, previewListener);
        }
    }

    public static Builder create() {
        return new Builder();
    }

    public int getIndex() {
        return index;
    }

    public PreviewUi getPreviewUi() {
        return previewUi;
    }

    public CameraParams getParams() {
        return params;
    }

    public OnPreviewListener getPreviewListener() {
        return previewListener;
    }
}
