/*
 * Builds the default transition table for the Bluetooth service machine. Each add takes a source
 * state, an event, a target state and zero or more action names that match methods of
 * BluetoothServiceAction. A discovery request from UNKNOWN first checks the Bluetooth state.
 * Depending on the reported state, the machine then enables Bluetooth, starts discovery or simply
 * follows a discovery already running. A connection report from the discovering, listening or
 * enabled state always lands in TO_DISCOVERY_ENABLED.
 */
package com.syvotro.android.bluetooth.service.state_machine;

import com.syvotro.android.state_machine.Transition;
import com.syvotro.android.state_machine.TransitionsUtil;

import java.util.List;

public class DefaultTransitions {
    public static List<Transition<BluetoothServiceState, BluetoothServiceEvent>> create() {
        // The builder is local, so each call assembles its table from scratch.
        TransitionsUtil<BluetoothServiceState, BluetoothServiceEvent> transitionsUtil = new TransitionsUtil<>();
        transitionsUtil.add(BluetoothServiceState.UNKNOWN, BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY, BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE, "doCheckBluetoothState");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE, BluetoothServiceEvent.ON_BLUETOOTH_NOT_EXIST, BluetoothServiceState.TO_DISCOVERY_NOT_EXIST);
        // With Bluetooth off, a start request goes UNKNOWN to CHECKING_STATE
        // (doCheckBluetoothState). ON_BLUETOOTH_DISABLED then moves it to DISABLED
        // (doEnableBluetooth), and ON_BLUETOOTH_ENABLED moves it to DISCOVERING
        // (doStartDiscovery).
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE, BluetoothServiceEvent.ON_BLUETOOTH_DISABLED, BluetoothServiceState.TO_DISCOVERY_DISABLED, "doEnableBluetooth");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_DISABLED, BluetoothServiceEvent.ON_BLUETOOTH_ENABLED, BluetoothServiceState.TO_DISCOVERY_DISCOVERING, "doStartDiscovery");
        // Discovery is already running here, so no action is named.
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE, BluetoothServiceEvent.ON_BLUETOOTH_DISCOVERING, BluetoothServiceState.TO_DISCOVERY_DISCOVERING);

        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_CHECKING_STATE, BluetoothServiceEvent.ON_BLUETOOTH_ENABLED, BluetoothServiceState.TO_DISCOVERY_DISCOVERING, "doStartDiscovery");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_ENABLED, BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY, BluetoothServiceState.TO_DISCOVERY_DISCOVERING, "doStartDiscovery");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_ENABLED, BluetoothServiceEvent.ON_REQUEST_LISTEN_CONNECTION, BluetoothServiceState.LISTENING, "doListenConnection");
        transitionsUtil.add(BluetoothServiceState.LISTENING, BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY, BluetoothServiceState.TO_DISCOVERY_DISCOVERING, "doStartDiscovery");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_DISCOVERING, BluetoothServiceEvent.ON_REQUEST_STOP_DISCOVERY, BluetoothServiceState.TO_DISCOVERY_ENABLED, "doStopDiscovery");
        // Listening during discovery keeps the state at DISCOVERING; only the listen action runs.
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_DISCOVERING, BluetoothServiceEvent.ON_REQUEST_LISTEN_CONNECTION, BluetoothServiceState.TO_DISCOVERY_DISCOVERING, "doListenConnection");
        // The names are listed so that discovery and listening are stopped before output ports are
        // notified.
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_DISCOVERING, BluetoothServiceEvent.ON_BLUETOOTH_CONNECTED, BluetoothServiceState.TO_DISCOVERY_ENABLED, "doStopDiscovery", "doStopListenConnection", "doNotifyOutputPort");
        transitionsUtil.add(BluetoothServiceState.LISTENING, BluetoothServiceEvent.ON_BLUETOOTH_CONNECTED, BluetoothServiceState.TO_DISCOVERY_ENABLED, "doStopListenConnection", "doNotifyOutputPort");
        transitionsUtil.add(BluetoothServiceState.TO_DISCOVERY_ENABLED, BluetoothServiceEvent.ON_BLUETOOTH_CONNECTED, BluetoothServiceState.TO_DISCOVERY_ENABLED, "doStopListenConnection", "doNotifyOutputPort");
        return transitionsUtil.toList();
    }

}
