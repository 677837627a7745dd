/*
 * Builds and shows a Presentation on a secondary screen under a state machine that starts in
 * Destroyed and calls back the action methods here. The request methods feed it events, and each
 * action reports its outcome as a further event, such as display found, surface created or
 * permission granted. Either the delegate's Presentation goes straight onto a hardware
 * presentation display, or a VirtualDisplayPresentation there hosts a SurfaceView whose surface
 * backs a virtual display carrying the delegate's Presentation, with touches forwarded to it.
 * requestInitialize supplies the context, delegate and callback that the actions use.
 */
package com.syvotro.android.presentation_util;

import android.Manifest;
import android.app.Presentation;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.syvotro.android.presentation_util.state_machine.PresentationAction;
import com.syvotro.android.presentation_util.state_machine.PresentationEvent;
import com.syvotro.android.presentation_util.state_machine.PresentationState;
import com.syvotro.android.presentation_util.state_machine.PresentationStateMachine;
import com.syvotro.android.presentation_util.state_machine.PresentationTransitions;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;
import com.melvenex.canteen.system_log.SystemOutputLogger;

public class PresentationUtil implements PresentationAction {
    // VirtualDisplay显示的分辨率
    private int virtualDisplayWidth;
    private int virtualDisplayHeight;

    private Context context;
    private VirtualDisplay virtualDisplay;
    private Display physicalDisplay;
    private Presentation presentation;
    private SurfaceView surfaceView;
    private VirtualDisplayPresentation virtualDisplayPresentation;
    private PresentationDelegate delegate;
    private PresentationUtil.Callback callback;
    private float designWidth;

    /**
     * Built with this object as its PresentationAction, so the loaded transitions decide which
     * action methods below run for each event.
     */
    private PresentationStateMachine stateMachine = new PresentationStateMachine( PresentationState.Destroyed, this );

    public PresentationUtil(){
        stateMachine.setLogger(new SystemOutputLogger());

        // Fallback size; findHardwareDisplay overwrites both with the real pixel size of the
        // display it finds, for example 1920x1080.
        virtualDisplayWidth = 800;
        virtualDisplayHeight = 600;
    }

    void loadTransitions( Context context, boolean virtualDisplay) {
        if ( virtualDisplay ) {
            // Both branches load the same asset name; only the table differs, create() when
            // virtualDisplay is true and createPhysicalPresentation() otherwise. PresentationApp
            // calls this once, before the first request.
            stateMachine.loadResources( context, "presentation_transitions.txt", PresentationTransitions.create() );
        } else {
            stateMachine.loadResources( context, "presentation_transitions.txt", PresentationTransitions.createPhysicalPresentation() );
        }
    }

    public void requestInitialize( Context context, float designWidth, Callback callback, PresentationDelegate delegate ) {
        this.context = context;
        this.designWidth = designWidth;
        this.callback = callback;
        this.delegate = delegate;
        // Fields are stored before the event because actions run by the state machine read
        // context, designWidth, callback and delegate.
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_INIT);
    }

    public void requestShowPresentation() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_SHOW_PRESENTATION);
    }

    public void requestDismissPresentation() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_HIDE_PRESENTATION);
    }

    public void requestDestroy() {
        stateMachine.handleEvent(PresentationEvent.ON_REQUEST_DESTROY);
    }

    @Override
    public void findHardwareDisplay() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ) {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            // Takes the first display in the presentation category; when there is none, or the
            // release is older than Jelly Bean MR1, ON_HARDWARE_DISPLAY_NOT_FOUND is fired
            // instead.
            Display targetDisplay = findPresentationDisplay(displayManager);
            physicalDisplay = targetDisplay;
            if ( targetDisplay != null ) {
                // Sizes are read before the found event fires, so a virtual display created
                // afterwards matches the hardware display pixel for pixel.
                virtualDisplayWidth = DisplayResolutionUtil.getPhysicalPixelWidth(physicalDisplay);
                virtualDisplayHeight = DisplayResolutionUtil.getPhysicalPixelHeight(physicalDisplay);

                stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_FOUND);
            } else {
                stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND);
            }
        } else {
            stateMachine.handleEvent(PresentationEvent.ON_HARDWARE_DISPLAY_NOT_FOUND);
        }
    }

    /**
     * 创建一个虚拟显示器
     */
    @Override
    public void createVirtualDisplay(){
        // Virtual displays are created only from KitKat on; older releases report failure at once.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ) {
            stateMachine.handleEvent(PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED);
            return;
        }

        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        if ( displayManager != null ) {
            // 创建一个宽为virtualDisplayWidth, 高为virtualDisplayHeight的虚拟显示屏
            // 注意生成SurfaceView时与虚拟显示屏中生成的Surface一致就好
            int densityDpi = (int)(virtualDisplayWidth / designWidth * 160f);
            // Density makes designWidth dp span the full width, since densityDpi/160 equals
            // virtualDisplayWidth/designWidth: 1920/720*160 = 426.67, truncated to 426, and with
            // the 800 px fallback 177. Frames go into the surface of surfaceView, which the
            // surface-created callback must already have set, so they appear inside
            // VirtualDisplayPresentation.
            virtualDisplay = displayManager.createVirtualDisplay("VirtualDisplay", virtualDisplayWidth,
                    virtualDisplayHeight, densityDpi, surfaceView.getHolder().getSurface(), DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);

            if ( virtualDisplay != null ) {
                stateMachine.handleEvent(PresentationEvent.ON_VIRTUAL_DISPLAY_CREATED);
            } else {
                stateMachine.handleEvent(PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED);
            }
        } else {
            stateMachine.handleEvent(PresentationEvent.ON_VIRTUAL_DISPLAY_CREATE_FAILED);
        }
    }

    /**
     * 创建一个展示内容
     */
    @Override
    public void createPresentation() {
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
            // The delegate builds the content Presentation on the virtual display; before KitKat
            // nothing is created and no event fires.
            presentation = delegate.createPresentation(virtualDisplay.getDisplay());
            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        }
    }

    @Override
    public void createPresentationFromHardwareDisplay() {
        // With no hardware display recorded, no Presentation is made and no event fires.
        if ( physicalDisplay != null ) {
            presentation = delegate.createPresentation(physicalDisplay);
            stateMachine.handleEvent(PresentationEvent.ON_PRESENTATION_CREATED);
        }
    }

    @Override
    public void showPresentation() {
        // The host window with the SurfaceView is shown before the content Presentation;
        // dismissPresentation hides them in the reverse order.
        if (virtualDisplayPresentation != null) {
            virtualDisplayPresentation.show();
        }
        if (presentation != null) {
            presentation.show();
        }
    }

    @Override
    public void notifyCallbackPresentationCreated() {
        if ( callback != null ) {
            // Passes whichever Presentation is current, which is null if none was created.
            callback.onPresentationCreated(presentation);
        }
    }

    @Override
    public void notifyCallbackFailed() {
        if ( callback != null ) {
            callback.onPresentationCreateFailed();
        }
    }

    @Override
    public void dismissPresentation() {
        if (presentation != null) {
            presentation.dismiss();
        }
        if (virtualDisplayPresentation != null) {
            virtualDisplayPresentation.dismiss();
        }
    }

    @Override
    public void requestPermission() {
        // Each outcome of the SYSTEM_ALERT_WINDOW request becomes its own event, so granted,
        // denied and canceled can lead to different transitions.
        Permissions.getInstance().requestPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, new PermissionResultReceiver() {
            @Override
            public void onGranted( String[] granted ) {
                stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_GRANTED);

            }

            @Override
            public void onDenied( String[] denied ) {
                stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_DENIED);

            }

            @Override
            public void onCanceled() {
                stateMachine.handleEvent(PresentationEvent.ON_PERMISSION_CANCELED);

            }
        });
    }

    @Override
    public void createVirtualDisplayPresentation() {
        // Host window on the hardware display whose SurfaceView supplies the surface for
        // createVirtualDisplay; its surface events become state machine events.
        virtualDisplayPresentation = new VirtualDisplayPresentation(context, physicalDisplay);
        virtualDisplayPresentation.setCallback(new VirtualDisplayPresentation.Callback() {
            @Override
            public void onCreated(SurfaceView surfaceView) {
                PresentationUtil.this.surfaceView = surfaceView;
                stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_CREATED);
            }

            @Override
            public void onDestroyed(SurfaceView surfaceView) {
                stateMachine.handleEvent(PresentationEvent.ON_SURFACE_VIEW_DESTROYED);
            }
        });

        // Touches on the hardware display go to the content Presentation, so it reacts as if shown
        // there; with no Presentation they are reported unhandled.
        virtualDisplayPresentation.setTouchListener(new VirtualDisplayPresentation.OnTouchListener() {
            @Override
            public boolean onTouch(MotionEvent event) {
                if ( PresentationUtil.this.presentation != null ) {
                    return presentation.dispatchTouchEvent(event);
                } else {
                    return false;
                }
            }
        });

        // Showing the window creates the SurfaceView and then its surface, which leads to
        // onCreated above.
        virtualDisplayPresentation.show();
    }

    @Override
    public void destroyPresentation() {
        if (presentation != null) {
            if ( presentation.isShowing() ) {
                presentation.dismiss();
            }
            presentation = null;
        }

        if (virtualDisplayPresentation != null) {
            if ( virtualDisplayPresentation.isShowing() ) {
                virtualDisplayPresentation.dismiss();
            }
            // Listeners are cleared so surface and touch callbacks arriving after teardown no
            // longer reach this object.
            virtualDisplayPresentation.setCallback(null);
            virtualDisplayPresentation.setTouchListener(null);
            virtualDisplayPresentation = null;
        }
    }

    @Override
    public void destroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (virtualDisplay != null) {
                // The virtual display is released before its backing surface below, so it is no
                // longer rendering into a released surface.
                virtualDisplay.release();
            }
        }

        if (surfaceView != null
                && surfaceView.getHolder() != null
                && surfaceView.getHolder().getSurface() != null) {
            surfaceView.getHolder().getSurface().release();
        }
    }

    /**
     * 获取对应扩展屏显示器
     * @param displayManager DisplayManager
     * @return Display
     */
    private Display findPresentationDisplay(DisplayManager displayManager) {
        // Returns null when no presentation display is connected; when there are several, only the
        // first is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display[] presentationDisplays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            if (presentationDisplays != null && presentationDisplays.length > 0) {
                return presentationDisplays[0];
            }
        }
        return null;
    }

    public interface Callback {
        /**
         * PresentationUtil会回调这个方法，在这个方法里面可以获取Presentation实例
         * @param presentation 展示Presentation
         */
        void onPresentationCreated(Presentation presentation);

        /**
         * 当PresentationUtil无法创建展示屏时，会回调这个方法
         */
        void onPresentationCreateFailed();
    }
}
