/*
 * Saves and returns the config of the last connected device.
 */
package com.syvotro.android.bluetooth.singleton;

import com.syvotro.android.bluetooth.BluetoothConfig;

public interface ConnectedBluetoothDeviceStorage {
    public void saveConfig(BluetoothConfig config);
    public BluetoothConfig getConfig();
}
