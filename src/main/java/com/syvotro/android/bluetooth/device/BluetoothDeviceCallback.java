/*
 * Receives the outcome of BluetoothDeviceWrapper.requestOpen: the opened wrapper on success, and
 * only the config on failure.
 */
package com.syvotro.android.bluetooth.device;

import com.syvotro.android.bluetooth.BluetoothConfig;

public interface BluetoothDeviceCallback {
    public void onOpenSucceed(BluetoothConfig config, BluetoothDeviceWrapper device);

    public void onOpenFailed(BluetoothConfig config);
}
