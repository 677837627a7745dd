/*
 * Callbacks the service delivers to listeners. Only onDevicesChanged must be implemented and
 * receives the full device list each time; the others default to no-ops.
 */
package com.syvotro.android.bluetooth.service;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

import java.util.List;

public abstract class BluetoothServiceOutputPort {

    public abstract void onDevicesChanged(List<BluetoothDeviceWrapper> deviceWrapperList);

    public void onDiscoveryStarted() {

    }

    public void onDiscoveryFinished() {

    }

    public void onBluetoothConnected(BluetoothDeviceWrapper deviceWrapper) {

    }
}
