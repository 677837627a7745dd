/*
 * States of one device connection, from OFFLINE through finding, bond checking and bonding to
 * BOUND and OPENED.
 */
package com.syvotro.android.bluetooth.device.state_machine;

import com.syvotro.android.state_machine.State;

public enum BluetoothState implements State{
    OFFLINE,
    FINDING_DEVICE,
    CHECKING_BOND_STATE,
    UNBOUND,
    BONDING,
    BOUND,
    OPENED
    ;

    @Override
    public void onEnter() {

    }

    @Override
    public void onExit() {

    }

}
