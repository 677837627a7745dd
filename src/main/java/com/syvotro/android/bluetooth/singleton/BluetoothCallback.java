/*
 * Connection-result callback with empty defaults, so subclasses override only the events they
 * need.
 */
package com.syvotro.android.bluetooth.singleton;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

public abstract class BluetoothCallback {
    public void onConnected(BluetoothDeviceWrapper device) {

    }

    public void onConnectFailed() {

    }
}
