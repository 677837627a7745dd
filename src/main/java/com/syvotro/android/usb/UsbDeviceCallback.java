/*
 * Receives the result of opening a USB device: a connected wrapper or a failure message.
 */
package com.syvotro.android.usb;

public interface UsbDeviceCallback {
    public void onOpenSucceed(UsbConfig config, UsbDeviceWrapper usbDeviceWrapper);
    public void onOpenFailed(UsbConfig config, String message);
}
