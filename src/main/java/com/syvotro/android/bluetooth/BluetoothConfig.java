package com.syvotro.android.bluetooth;

/**
 * Identifies a Bluetooth device by name and address; the address is what finds it.
 */
public class BluetoothConfig {

    private String name;
    private String address;

    public BluetoothConfig(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
