/*
 * Maps a name to its BluetoothServiceState by exact valueOf match; an unknown name throws
 * IllegalArgumentException.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class BluetoothServiceStateParser implements EntityParser<BluetoothServiceState> {

    @Override
    public BluetoothServiceState fromName(String name) {
        return BluetoothServiceState.valueOf(name);
    }
}
