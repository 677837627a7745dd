/*
 * Holds the Bluetooth name and address a printer is reached by, on top of the paper size kept by
 * PrinterConfig; getType gives a fixed label for this kind of printer.
 */
package com.syvotro.android.bluetooth_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * A Bluetooth printer known by its name and address.
 */
public class BluetoothPrinterConfig extends PrinterConfig {

    private String bluetoothName;
    private String bluetoothAddress;

    public BluetoothPrinterConfig(String bluetoothName, String bluetoothAddress) {
        this.bluetoothName = bluetoothName;
        this.bluetoothAddress = bluetoothAddress;
    }

    @Override
    public String getType() {
        return "蓝牙打印机";
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }
}
