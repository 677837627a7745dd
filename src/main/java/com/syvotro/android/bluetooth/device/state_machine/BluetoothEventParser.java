/*
 * Maps an event name to its BluetoothEvent constant; valueOf throws IllegalArgumentException for
 * an unknown name.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.EntityParser;

public class BluetoothEventParser implements EntityParser<BluetoothEvent> {
    @Override
    public BluetoothEvent fromName(String eventName) {
        return BluetoothEvent.valueOf(eventName);
    }
}
