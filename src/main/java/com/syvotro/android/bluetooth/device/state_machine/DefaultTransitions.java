/*
 * Builds the device state machine's transition table. Each row gives a source state, an event, a
 * target state and then the names of BluetoothAction methods. The success path runs from OFFLINE
 * to FINDING_DEVICE, then CHECKING_BOND_STATE, then BOUND (directly or through BONDING), and
 * finally OPENED with doNotifyCallbackSucceed.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.Transition;
import com.syvotro.android.state_machine.TransitionsUtil;

import java.util.List;

public class DefaultTransitions {
    public static List<Transition<BluetoothState, BluetoothEvent>> create() {
        TransitionsUtil<BluetoothState, BluetoothEvent> transitionsUtil = new TransitionsUtil<>();
        // The action names are plain strings matching BluetoothAction methods, so the compiler
        // does not catch a misspelled name or a renamed method.
        transitionsUtil.add(BluetoothState.OFFLINE, BluetoothEvent.ON_REQUEST_OPEN, BluetoothState.FINDING_DEVICE, "doStartFindTimeout", "doFindDevice");
        transitionsUtil.add(BluetoothState.FINDING_DEVICE, BluetoothEvent.ON_DEVICE_FOUND, BluetoothState.CHECKING_BOND_STATE, "doStopFindTimeout", "doStopFindDevice", "doCheckBoundState");
        transitionsUtil.add(BluetoothState.FINDING_DEVICE, BluetoothEvent.ON_DEVICE_NOT_FOUND, BluetoothState.OFFLINE, "doStopFindTimeout", "doStopFindDevice", "doNotifyCallbackFailed");
        transitionsUtil.add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_BOUND, BluetoothState.BOUND, "doOpen");
        // A bond already in progress moves to BONDING with no action, waiting for ON_BOUND_SUCCEED
        // or ON_BOUND_FAILED instead of calling doBond again.
        transitionsUtil.add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_BOUNDING, BluetoothState.BONDING);
        transitionsUtil.add(BluetoothState.CHECKING_BOND_STATE, BluetoothEvent.ON_NO_BOUND, BluetoothState.BONDING, "doBond");
        transitionsUtil.add(BluetoothState.BONDING, BluetoothEvent.ON_BOUND_SUCCEED, BluetoothState.BOUND, "doOpen");
        transitionsUtil.add(BluetoothState.BONDING, BluetoothEvent.ON_BOUND_FAILED, BluetoothState.OFFLINE, "doClose", "doNotifyCallbackFailed");
        transitionsUtil.add(BluetoothState.BOUND, BluetoothEvent.ON_OPEN_SUCCEED, BluetoothState.OPENED, "doNotifyCallbackSucceed");
        transitionsUtil.add(BluetoothState.BOUND, BluetoothEvent.ON_OPEN_FAILED, BluetoothState.OFFLINE, "doClose", "doNotifyCallbackFailed");
        // A repeated open request on an already open device only reports success again.
        transitionsUtil.add(BluetoothState.OPENED, BluetoothEvent.ON_REQUEST_OPEN, BluetoothState.OPENED, "doNotifyCallbackSucceed");
        // Every other row that returns to OFFLINE ends with doNotifyCallbackFailed; a requested
        // close only calls doClose.
        transitionsUtil.add(BluetoothState.OPENED, BluetoothEvent.ON_REQUEST_CLOSE, BluetoothState.OFFLINE, "doClose");
        return transitionsUtil.toList();
    }
}
