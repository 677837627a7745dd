/*
 * States of the Bluetooth service machine. onEnter and onExit have empty bodies, so no state runs
 * code of its own on entry or exit, and UNKNOWN appears in DefaultTransitions only as a source.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.syvotro.android.state_machine.State;

public enum BluetoothServiceState implements State {
    UNKNOWN,
    TO_DISCOVERY_CHECKING_STATE,
    TO_DISCOVERY_NOT_EXIST,
    TO_DISCOVERY_DISABLED,
    TO_DISCOVERY_ENABLING,
    TO_DISCOVERY_ENABLED,
    TO_DISCOVERY_DISCOVERING,
    LISTENING,
    TO_ENABLE_CHECKING_STATE,
    TO_ENABLE_NOT_EXIST,
    TO_ENABLE_DISABLED,
    TO_ENABLE_ENABLING,
    TO_ENABLE_ENABLED;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }
}
