/*
 * Persists the last connected device's name and address in a private SharedPreferences file, so
 * BluetoothManager.start can reconnect without searching. init must run before saveConfig or
 * getConfig, since both use the preferences it opens.
 */
package com.syvotro.android.bluetooth.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvotro.android.bluetooth.BluetoothConfig;

public class ConnectedBluetoothDeviceSharedPreferenceStorage implements ConnectedBluetoothDeviceStorage {
    private SharedPreferences sharedPreferences;
    private static ConnectedBluetoothDeviceSharedPreferenceStorage instance;

    public static ConnectedBluetoothDeviceSharedPreferenceStorage getInstance() {
        if (instance == null) {
            instance = new ConnectedBluetoothDeviceSharedPreferenceStorage();
        }
        return instance;
    }

    public void init(Context context) {
        sharedPreferences = context.getSharedPreferences("BluetoothManagerDefaultDevice", Context.MODE_PRIVATE);
    }

    @Override
    public void saveConfig(BluetoothConfig config) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // getConfig sees the new values right away.
        sharedPreferences.edit()
                .putString("address", config.getAddress())
                .putString("name", config.getName()).apply();
    }

    @Override
    public BluetoothConfig getConfig() {
        String address = sharedPreferences.getString("address", "");
        String name = sharedPreferences.getString("name", "");
        // A missing address reads as empty and yields null; name falls back to empty when only the
        // address was stored.
        if (address.length() > 0) {
            return new BluetoothConfig(name, address);
        }
        return null;
    }
}
