/*
 * Receives the complete current USB device list after each discovery.
 */
package com.syvotro.android.usb;

import java.util.List;

public interface UsbServiceOutputPort {
    public void onDevicesChanged(List<UsbDeviceWrapper> newDevices);
}
