/*
 * Callbacks that a Bluetooth connection flow uses to drive its screen: adding and removing it,
 * listing devices, toggling the searching and waiting indicators, and reporting connecting, failed
 * and connected states.
 */
package com.syvotro.android.bluetooth.singleton.ui;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

import java.util.List;

public interface BluetoothUi {
    void showUi();

    void removeUi();

    void showDevices(List<BluetoothDeviceWrapper> devices);

    void showSearching();

    void hideSearching();

    void showWaitingConnection();

    void hideWaitingConnection();

    void showConnectFailed(BluetoothConfig config);

    void showConnectingDevice(BluetoothConfig config);

    void showConnected(BluetoothDeviceWrapper device);
}
