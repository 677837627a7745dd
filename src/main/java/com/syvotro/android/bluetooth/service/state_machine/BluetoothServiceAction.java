/*
 * Declares the actions the Bluetooth service state machine runs, which DefaultTransitions names as
 * strings.
 */
package com.syvotro.android.bluetooth.service.state_machine;

public interface BluetoothServiceAction {
    void doCheckBluetoothState();
    void doEnableBluetooth();
    void doDisableBluetooth();
    void doStartDiscovery();
    void doStopDiscovery();
    void doNotifyOutputPort();
    void doListenConnection();
    void doStopListenConnection();
}
