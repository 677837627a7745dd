/*
 * Operations the device state machine's transition rows name as strings, covering finding, bond
 * checking, bonding, opening, closing and reporting.
 */
package com.syvotro.android.bluetooth.device.state_machine;

public interface BluetoothAction {
    void doFindDevice();

    void doCheckBoundState();

    void doOpen();

    void doClose();

    void doBond();

    void doNotifyCallbackSucceed();

    void doNotifyCallbackFailed();

    void doStartFindTimeout();

    void doStopFindTimeout();

    void doStopFindDevice();
}
