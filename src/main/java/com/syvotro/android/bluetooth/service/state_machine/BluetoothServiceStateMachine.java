/*
 * Specializes StateMachine for the Bluetooth enums: the constructor hands the initial state and
 * the BluetoothServiceAction to the base class, and each parser hook returns a new parser that
 * maps names to constants by valueOf.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.syvotro.android.state_machine.EntityParser;
import com.syvotro.android.state_machine.StateMachine;

public class BluetoothServiceStateMachine extends StateMachine<BluetoothServiceState, BluetoothServiceEvent> {
    public BluetoothServiceStateMachine(BluetoothServiceState initState, BluetoothServiceAction bluetoothServiceAction) {
        super(initState, bluetoothServiceAction);
    }

    @Override
    protected EntityParser<BluetoothServiceState> stateParser() {
        return new BluetoothServiceStateParser();
    }

    @Override
    protected EntityParser<BluetoothServiceEvent> eventParser() {
        return new BluetoothServiceEventParser();
    }
}
