/*
 * Maps a state name to its BluetoothState constant; valueOf throws IllegalArgumentException for an
 * unknown name.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class BluetoothStateParser implements EntityParser<BluetoothState> {
    @Override
    public BluetoothState fromName(String stateName) {
        return BluetoothState.valueOf(stateName);
    }
}
