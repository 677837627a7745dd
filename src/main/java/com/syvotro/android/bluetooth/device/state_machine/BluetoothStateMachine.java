/*
 * Specialises the generic StateMachine to BluetoothState and BluetoothEvent. It supplies parsers
 * that map names to enum constants and passes the BluetoothAction on to the base constructor.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.EntityParser;
import com.syvotro.android.state_machine.StateMachine;

public class BluetoothStateMachine extends StateMachine<BluetoothState, BluetoothEvent> {
    public BluetoothStateMachine(BluetoothState initialState, BluetoothAction action) {
        super(initialState, action);
    }

    @Override
    protected EntityParser<BluetoothState> stateParser() {
        return new BluetoothStateParser();
    }

    @Override
    protected EntityParser<BluetoothEvent> eventParser() {
        return new BluetoothEventParser();
    }

    public void requestOpen() {

    }
}
