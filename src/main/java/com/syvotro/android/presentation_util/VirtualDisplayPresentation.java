/*
 * Presentation on a hardware display whose whole content is one SurfaceView, and that view's
 * surface is the drawing target for a virtual display. Surface creation and destruction are
 * forwarded to the Callback, and every touch on this window goes to the OnTouchListener instead of
 * normal dispatch.
 */
package com.syvotro.android.presentation_util;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用SurfaceView提供VirtualDisplay渲染所需的Surface
 */
public class VirtualDisplayPresentation extends Presentation {
    private SurfaceView surfaceView;
    private VirtualDisplayPresentation.Callback callback;
    private OnTouchListener onTouchListener;

    public VirtualDisplayPresentation(Context context, Display display) {
        super(context, display);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if ( window != null ) {
            // 不获取焦点
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        // Created only once, so running onCreate again does not replace the view or its surface.
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            // -1 is MATCH_PARENT in both directions, so the surface fills the display.
            surfaceView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

            // 注意生成SurfaceView时与虚拟显示屏中生成的Surface一致就好
            // 设置SurfaceView生命周期的回调
            surfaceView.getHolder().removeCallback(surfaceHolderCallback);
            // Removing first keeps the callback registered at most once.
            surfaceView.getHolder().addCallback(surfaceHolderCallback);
            setContentView(surfaceView);
        }
    }

    /**
     * Field initializer runs before onCreate, so the callback exists when registered;
     * surfaceChanged is ignored, so size changes are not reported.
     */
    private final SurfaceHolder.Callback surfaceHolderCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if ( callback != null ) {
                callback.onCreated(surfaceView);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if ( callback != null ) {
                callback.onDestroyed(surfaceView);
            }
        }
    };

    public void setCallback( Callback callback ) {
        this.callback = callback;
    }

    public interface Callback{
        /* 处理生成的Surface */
        void onCreated( SurfaceView surfaceView );

        void onDestroyed( SurfaceView surfaceView );
    }

    public void setTouchListener( OnTouchListener listener ) {
        onTouchListener = listener;
    }

    public interface OnTouchListener {
        boolean onTouch(MotionEvent event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Replaces normal dispatch, so views in this window never see touches; without a listener
        // every event is reported as unhandled.
        if ( onTouchListener != null ) {
            return onTouchListener.onTouch(event);
        }

        return false;
    }
}
