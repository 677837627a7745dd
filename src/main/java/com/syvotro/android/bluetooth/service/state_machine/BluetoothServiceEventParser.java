/*
 * Maps a name to its BluetoothServiceEvent by exact valueOf match; an unknown name throws
 * IllegalArgumentException.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class BluetoothServiceEventParser implements EntityParser<BluetoothServiceEvent> {

    @Override
    public BluetoothServiceEvent fromName(String name) {
        return BluetoothServiceEvent.valueOf(name);
    }
}
