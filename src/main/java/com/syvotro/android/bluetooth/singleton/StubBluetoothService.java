/*
 * Does nothing for every input-port call. Ports are not kept, requests are dropped, and neither
 * openDevice overload ever calls its callback. Bluetooth holds one of these until permission is
 * granted, so a caller waiting on an open callback gets no answer before then.
 */
package com.syvotro.android.bluetooth.singleton;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothServiceInputPort;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;

public class StubBluetoothService implements BluetoothServiceInputPort {


    @Override
    public void addOutputPort(BluetoothServiceOutputPort bluetoothServiceOutputPort) {

    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort bluetoothServiceOutputPort) {

    }

    @Override
    public void requestStartDiscovery() {

    }

    @Override
    public void requestStopDiscovery() {

    }

    @Override
    public void openDevice(BluetoothDeviceWrapper device, BluetoothDeviceCallback callback) {

    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {

    }

    @Override
    public void requestListenConnection() {
        
    }
}
