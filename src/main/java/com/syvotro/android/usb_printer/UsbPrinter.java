/*
 * Adapts a USB device wrapper to the printer base type by forwarding start, stop, print and read
 * one-to-one to that device.
 */
package com.syvotro.android.usb_printer;

import com.syvotro.android.printer.BasePrinter;
import com.syvotro.android.usb.UsbDeviceWrapper;

public class UsbPrinter extends BasePrinter {
    /**
     * Set only by the constructor and never null-checked, so a null device fails on first use.
     */
    private UsbDeviceWrapper device;

    public UsbPrinter(UsbDeviceWrapper device) {
        this.device = device;
    }

    @Override
    public void start() {
        device.open();
    }

    @Override
    public void stop() {
        device.close();
    }

    @Override
    public void print(byte[] data) {
        device.write(data);
    }

    @Override
    public byte[] read(int maxLength) {
        return device.read(maxLength);
    }
}
