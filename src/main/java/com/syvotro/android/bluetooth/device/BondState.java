/*
 * Maps Android's integer bond states onto named constants, with UNKNOWN as the catch-all. When the
 * class loads, the static block indexes every constant by its Android value, and valueOf(int)
 * looks values up in that index.
 */
package com.syvotro.android.bluetooth.device;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙配对状态
 */
public enum BondState {
    UNKNOWN(-1),
    BONDED(BluetoothDevice.BOND_BONDED),
    BONDING(BluetoothDevice.BOND_BONDING),
    NO_BOUND(BluetoothDevice.BOND_NONE);

    /**
     * Keys are the Android values of the four constants; UNKNOWN is stored under -1.
     */
    static Map<Integer, BondState> map = new HashMap<>();

    static {
        for (BondState bondState : BondState.values()) {
            map.put(bondState.getAndroidIntValue(), bondState);
        }
    }

    BondState(int androidIntValue) {
        this.androidIntValue = androidIntValue;
    }

    private int androidIntValue;

    public static BondState valueOf(int androidIntValue) {
        if (map.containsKey(androidIntValue)) {
            return map.get(androidIntValue);
        } else {
            // Any int that is not one of the four keys, for example 99, yields UNKNOWN.
            return UNKNOWN;
        }
    }

    public int getAndroidIntValue() {
        return androidIntValue;
    }
}
