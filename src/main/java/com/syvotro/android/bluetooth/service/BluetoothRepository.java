/*
 * Keeps discovered device wrappers keyed by address, with a separate list fixing the order in
 * which each address was first saved. Saving an address again replaces its wrapper but keeps its
 * position: saving A, B, then a new A yields the new A followed by B.
 */
package com.syvotro.android.bluetooth.service;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothRepository {
    private List<String> addresses = new ArrayList<>();
    private Map<String, BluetoothDeviceWrapper> devices = new HashMap<>();

    public void save(BluetoothDeviceWrapper deviceWrapper) {
        if (!addresses.contains(deviceWrapper.getAddress())) {
            addresses.add(deviceWrapper.getAddress());
        }
        devices.put(deviceWrapper.getAddress(), deviceWrapper);
    }

    public List<BluetoothDeviceWrapper> get() {
        List<BluetoothDeviceWrapper> deviceWrapperList = new ArrayList<>();
        for (String address : addresses) {
            BluetoothDeviceWrapper deviceWrapper = devices.get(address);
            if (deviceWrapper != null) {
                deviceWrapperList.add(deviceWrapper);
            }
        }
        // Each call returns a new unmodifiable list, so later saves do not alter a list already
        // handed out.
        return Collections.unmodifiableList(deviceWrapperList);
    }
}
