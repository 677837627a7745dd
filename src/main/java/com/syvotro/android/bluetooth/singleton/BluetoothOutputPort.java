/*
 * Receives the non-empty byte chunks BluetoothManager reads from the connected device.
 */
package com.syvotro.android.bluetooth.singleton;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

public interface BluetoothOutputPort {
    public void onMessage(BluetoothDeviceWrapper device, byte[] message);
}
