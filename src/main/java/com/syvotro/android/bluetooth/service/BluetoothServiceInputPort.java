/*
 * Operations callers use on the Bluetooth service: registering listeners, starting and stopping
 * discovery, opening a device from a discovered wrapper or a config, and listening for incoming
 * connections.
 */
package com.syvotro.android.bluetooth.service;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

public interface BluetoothServiceInputPort {

    void addOutputPort(BluetoothServiceOutputPort outputPort);

    void removeOutputPort(BluetoothServiceOutputPort outputPort);

    void requestStartDiscovery();

    void requestStopDiscovery();

    void openDevice(BluetoothDeviceWrapper deviceWrapper, BluetoothDeviceCallback callback);

    void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback);

    void requestListenConnection();
}
