/*
 * Gives app code one shared entry point for USB cameras. init and destroy register and unregister
 * the USB receiver against an Activity. Each open overload packs its arguments into a
 * CameraRequest and funnels into open(CameraRequest), which asks CameraPool for the matching
 * camera and calls requestStartPreview on it inside a Runnable handed to Executors.background.
 * close goes straight to CameraPool with the same index.
 */
package com.melvenex.canteen.camera.singleton;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.TextureView;

import com.melvenex.canteen.camera.CameraPool;
import com.melvenex.canteen.camera.CameraRequest;
import com.melvenex.canteen.camera.CameraUsbReceiver;
import com.melvenex.canteen.camera.OnPreviewListener;
import com.melvenex.canteen.camera.SurfaceViewPreview;
import com.melvenex.canteen.camera.TextureViewPreview;
import com.melvenex.canteen.executor.singleton.Executors;

public class Cameras {
    private Cameras() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final Cameras ourInstance = new Cameras();

    public static Cameras getInstance() {
        return ourInstance;
    }

    public void init(Activity context) {
        CameraUsbReceiver.getInstance().register(context);
    }

    public void destroy(Activity context) {
        CameraUsbReceiver.getInstance().unregister(context);
    }

    public void close(int usbId){
        CameraPool.getInstance().closeCamera(usbId);
    }
    /**
     * The three convenience overloads differ only in preview target: a SurfaceView, a TextureView,
     * or none. With none, no previewUi is set on the request at all.
     */
    public void open(final int usbId, SurfaceView surfaceView, OnPreviewListener previewListener) {
        open(
                CameraRequest.create()
                        .index(usbId)
                        .previewUi(new SurfaceViewPreview(surfaceView))
                        .previewListener(previewListener)
                        .build()
        );
    }

    public void open(final int usbId, TextureView textureView, OnPreviewListener previewListener) {
        open(
                CameraRequest.create()
                        .index(usbId)
                        .previewUi(new TextureViewPreview(textureView))
                        .previewListener(previewListener)
                        .build()
        );
    }

    public void open(final int usbId, OnPreviewListener previewListener) {
        open(
                CameraRequest.create()
                        .index(usbId)
                        .previewListener(previewListener)
                        .build()
        );
    }

    public void open(final CameraRequest request) {
        Executors.getInstance().background(new Runnable() {
            @Override
            public void run() {
                CameraPool.getInstance().getCamera(request).requestStartPreview();
            }
        });
    }

}
