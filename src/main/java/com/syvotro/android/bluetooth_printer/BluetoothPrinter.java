package com.syvotro.android.bluetooth_printer;

import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.printer.BasePrinter;

/**
 * Printer on a Bluetooth device that AppPrinterMaker has opened; stop closes it again.
 */
public class BluetoothPrinter extends BasePrinter {

    private BluetoothDeviceWrapper device;

    public BluetoothPrinter(BluetoothDeviceWrapper device) {
        this.device = device;
    }

    @Override
    public void start() {
    }

    @Override
    public void print(byte[] bytes) {
        device.write(bytes);
    }

    /**
     * Returns the bytes already received, which may be none.
     */
    @Override
    public byte[] read(int n) {
        return device.read();
    }

    @Override
    public void stop() {
        device.requestClose();
    }
}
