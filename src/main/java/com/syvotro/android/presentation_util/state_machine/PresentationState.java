/*
 * Lists the lifecycle stages of a presentation, from Destroyed through display lookup and creation
 * to Shown or Hidden; the enter and exit hooks do nothing.
 */
package com.syvotro.android.presentation_util.state_machine;

import com.syvotro.android.state_machine.State;

public enum PresentationState implements State {
    Destroyed,

    Hidden,
    Shown,

    FindingHardwareDisplay,
    RequestingPermission,

    CreatingSurfaceViewForVirtualDisplay,
    CreatingVirtualDisplayPresentation,
    CreatingSurfaceView,
    CreatingVirtualDisplay, // 依赖surfaceView创建虚拟显示器
    CreatingPresentation;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

}
