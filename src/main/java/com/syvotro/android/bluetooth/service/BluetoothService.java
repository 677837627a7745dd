/*
 * Wraps the Android Bluetooth adapter to switch it on or off, run device discovery and accept
 * incoming RFCOMM connections, routing each request through a BluetoothServiceStateMachine. Public
 * request methods only post events. The do* methods of BluetoothServiceAction, which this service
 * hands to the state machine as its action, do the adapter work. Broadcast receivers and the
 * listen task report outcomes back as further events. Discovered devices are kept in a
 * BluetoothRepository. Device lists, discovery start and finish, and accepted connections are
 * pushed to the registered output ports.
 */
package com.syvotro.android.bluetooth.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.BluetoothConstant;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceAction;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceEvent;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceState;
import com.syvotro.android.bluetooth.service.state_machine.BluetoothServiceStateMachine;
import com.syvotro.android.bluetooth.service.state_machine.DefaultTransitions;
import com.syvotro.android.bluetooth.util.BroadcastReceiverUtil;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.executor.singleton.Executors;
import com.melvenex.canteen.log.singleton.Logs;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class BluetoothService implements BluetoothServiceAction, BluetoothServiceInputPort {
    /**
     * Null on hardware without Bluetooth, as getDefaultAdapter returns null there;
     * doCheckBluetoothState reports that case as ON_BLUETOOTH_NOT_EXIST.
     */
    private BluetoothAdapter adapter;
    /**
     * Separate receivers let adapter-state, discovery-progress and device-found broadcasts be
     * registered and unregistered independently.
     */
    private BroadcastReceiverUtil stateChangeReceiverUtil;
    private BroadcastReceiverUtil discoveryReceiverUtil;
    private BroadcastReceiverUtil findReceiverUtil;
    /**
     * Created lazily by the listen task and reused across its runs; doStopListenConnection closes
     * it and sets it back to null.
     */
    private BluetoothServerSocket serverSocket;
    /**
     * Last socket accepted by the listen task; doNotifyOutputPort wraps it for the output ports.
     */
    private BluetoothSocket connectedDeviceSocket;
    /**
     * Holds each listener once; notifications loop over a copy, so a callback may add or remove
     * ports without a ConcurrentModificationException.
     */
    private List<BluetoothServiceOutputPort> outputPorts;
    private BluetoothRepository bluetoothRepository;
    private BluetoothServiceStateMachine stateMachine;
    /**
     * Handle of the repeating accept job; it is cancelled before a new one is scheduled, so this
     * service keeps at most one active.
     */
    private Future<?> listenTask;
    /**
     * Held weakly so the service does not keep the context alive; getContext yields null once it
     * is collected, and wrappers then receive that null.
     */
    private WeakReference<Context> contextReference;

    public BluetoothService(Context context) {
        this.contextReference = new WeakReference<>(context);
        adapter = BluetoothAdapter.getDefaultAdapter();
        stateChangeReceiverUtil = createStateChangeReceiver(context);
        findReceiverUtil = createBluetoothDeviceFoundReceiver(context);
        discoveryReceiverUtil = createDiscoveryReceiver(context);
        outputPorts = new ArrayList<>();
        bluetoothRepository = new BluetoothRepository();
        // Starts in UNKNOWN with this service as the action target; the logger and transitions are
        // set before the constructor returns, and the constructor posts no event itself.
        stateMachine = new BluetoothServiceStateMachine(BluetoothServiceState.UNKNOWN, this);
        stateMachine.setLogger(new ConsoleLogger());
        stateMachine.setTransitions(DefaultTransitions.create());
    }

    /**
     * Forwards discovery started and finished broadcasts to the output ports; a null intent or any
     * other action is ignored.
     */
    private BroadcastReceiverUtil createDiscoveryReceiver(Context context) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    notifyOutputPortsDiscoveryStarted();
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                    notifyOutputPortsDiscoveryFinished();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return new BroadcastReceiverUtil(context, broadcastReceiver, intentFilter);
    }

    /**
     * On each ACTION_FOUND the device is stored and every port receives the whole device list
     * again, not just the new entry; a broadcast without a device extra changes nothing.
     */
    private BroadcastReceiverUtil createBluetoothDeviceFoundReceiver(Context context) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (bluetoothDevice != null) {
                        saveDevice(bluetoothDevice);
                        notifyOutputPortsDevicesChanged();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        return new BroadcastReceiverUtil(context, broadcastReceiver, intentFilter);
    }

    /**
     * Turns adapter power changes into events: only the final STATE_OFF and STATE_ON unregister
     * this receiver and post ON_BLUETOOTH_DISABLED or ON_BLUETOOTH_ENABLED.
     */
    private BroadcastReceiverUtil createStateChangeReceiver(Context context) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (!BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    return;
                }
                // A missing extra yields BluetoothAdapter.ERROR, which matches no case below, so
                // the broadcast is ignored and the receiver stays registered.
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Transitional states keep the receiver registered until the final state arrives
                switch (bluetoothState) {
                    case BluetoothAdapter.STATE_OFF:
                        stateChangeReceiverUtil.unregister();
                        Logs.get().i("BluetoothService STATE_OFF");
                        stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Logs.get().i("BluetoothService STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        stateChangeReceiverUtil.unregister();
                        Logs.get().i("BluetoothService STATE_ON");
                        stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Logs.get().i("BluetoothService STATE_TURNING_ON");
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        return new BroadcastReceiverUtil(context, broadcastReceiver, intentFilter);
    }

    /**
     * Duplicates, judged by equals, are ignored, so a port is notified once per event however
     * often it is added.
     */
    @Override
    public void addOutputPort(BluetoothServiceOutputPort outputPort) {
        if (!outputPorts.contains(outputPort)) {
            outputPorts.add(outputPort);
        }
    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort outputPort) {
        outputPorts.remove(outputPort);
    }

    /**
     * Only posts an event; whether discovery starts depends on the transitions for the current
     * state.
     */
    @Override
    public void requestStartDiscovery() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_START_DISCOVERY);
    }

    @Override
    public void requestStopDiscovery() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_STOP_DISCOVERY);
    }

    /**
     * Protected entry points that, like the public requests, only post events; the adapter itself
     * is switched in doEnableBluetooth and doDisableBluetooth.
     */
    protected void requestEnableBluetooth() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_ENABLE);
    }

    protected void requestDisableBluetooth() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_DISABLE);
    }

    @Override
    public void doStartDiscovery() {
        // The receivers are registered before startDiscovery so the started broadcast and the
        // first ACTION_FOUND results are not missed.
        discoveryReceiverUtil.register();
        findReceiverUtil.register();
        adapter.startDiscovery();
    }

    @Override
    public void doStopDiscovery() {
        // Unregistering before cancelDiscovery means the finished broadcast caused by cancelling
        // is not delivered, so ports get no onDiscoveryFinished for a stopped discovery.
        findReceiverUtil.unregister();
        discoveryReceiverUtil.unregister();
        adapter.cancelDiscovery();
    }

    @Override
    public void doCheckBluetoothState() {
        // Checks run in priority order: a missing adapter wins, and an enabled adapter that is
        // discovering reports ON_BLUETOOTH_DISCOVERING rather than ON_BLUETOOTH_ENABLED.
        if (adapter == null) {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_NOT_EXIST);
        } else if (!adapter.isEnabled()) {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
        } else if (adapter.isDiscovering()) {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISCOVERING);
        } else {
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
        }
    }

    @Override
    public void doEnableBluetooth() {
        // Registering first catches the coming STATE_ON broadcast; if enable() returns false no
        // broadcast will follow, so the receiver is removed and the disabled state is reported at
        // once.
        stateChangeReceiverUtil.register();
        if (!adapter.enable()) {
            stateChangeReceiverUtil.unregister();
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_DISABLED);
        }
    }

    @Override
    public void doDisableBluetooth() {
        // Mirrors doEnableBluetooth: a refused disable() removes the receiver and reports
        // ON_BLUETOOTH_ENABLED straight away.
        stateChangeReceiverUtil.register();
        if (!adapter.disable()) {
            stateChangeReceiverUtil.unregister();
            stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_ENABLED);
        }
    }

    @Override
    public void doListenConnection() {
        if (adapter == null) {
            return;
        }
        if (listenTask != null) {
            listenTask.cancel(true);
        }
        // Each run makes the server socket if needed, blocks in accept() and, when a client
        // connects, posts ON_BLUETOOTH_CONNECTED; repeated runs keep accepting further clients.
        listenTask = Executors.getInstance().repeatWithDelay(new Runnable() {
            @Override
            public void run() {
                if (serverSocket == null) {
                    try {
                        // Publishes an RFCOMM service record under BluetoothConstant.BT_UUID, so a
                        // client must connect with that UUID; on IOException the field stays null,
                        // this run ends, and a later run retries.
                        serverSocket = adapter.listenUsingRfcommWithServiceRecord("ZQSY_BT", BluetoothConstant.BT_UUID);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (serverSocket == null) {
                    return;
                }
                BluetoothSocket socket = null;
                try {
                    // Blocks until a client connects; closing the server socket in
                    // doStopListenConnection makes it throw, leaving socket null so no event is
                    // posted.
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (socket != null) {
                    // Stored before the event is posted because doNotifyOutputPort reads this
                    // field instead of receiving the socket.
                    connectedDeviceSocket = socket;
                    stateMachine.handleEvent(BluetoothServiceEvent.ON_BLUETOOTH_CONNECTED);
                }
            }
        }, 100L, 100L);
    }

    @Override
    public void doStopListenConnection() {
        if (listenTask != null) {
            listenTask.cancel(true);
        }
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Cleared so the next doListenConnection opens a fresh server socket instead of
            // reusing the closed one.
            serverSocket = null;
        }
    }

    @Override
    public void doNotifyOutputPort() {
        // The runnable reads connectedDeviceSocket when it executes, not when it is posted.
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                BluetoothDevice device = connectedDeviceSocket.getRemoteDevice();
                // One wrapper around the accepted socket is built, and the same instance goes to
                // every port.
                BluetoothDeviceWrapper deviceWrapper = new BluetoothDeviceWrapper(getContext(), BluetoothService.this, device, connectedDeviceSocket);
                for (Iterator<BluetoothServiceOutputPort> iterator = new ArrayList<>(outputPorts).iterator(); iterator.hasNext(); ) {
                    BluetoothServiceOutputPort outputPort = iterator.next();
                    outputPort.onBluetoothConnected(deviceWrapper);
                }
            }
        });
    }

    private void saveDevice(BluetoothDevice bluetoothDevice) {
        // Devices without an address are skipped because the address is the repository key.
        if (bluetoothDevice == null || bluetoothDevice.getAddress() == null) {
            return;
        }
        // The adapter's own BluetoothDevice for that address is wrapped; saving a known address
        // replaces its wrapper but keeps its place in the list.
        BluetoothDevice device = adapter.getRemoteDevice(bluetoothDevice.getAddress());
        BluetoothDeviceWrapper deviceWrapper = new BluetoothDeviceWrapper(getContext(), BluetoothService.this, device);
        bluetoothRepository.save(deviceWrapper);
    }

    private void notifyOutputPortsDevicesChanged() {
        // Every port receives the same unmodifiable snapshot, taken once before the loop.
        List<BluetoothServiceOutputPort> outputPortList = new ArrayList<>(outputPorts);
        List<BluetoothDeviceWrapper> deviceWrapperList = bluetoothRepository.get();
        for (BluetoothServiceOutputPort outputPort : outputPortList) {
            outputPort.onDevicesChanged(deviceWrapperList);
        }
    }

    private void notifyOutputPortsDiscoveryStarted() {
        List<BluetoothServiceOutputPort> outputPortList = new ArrayList<>(outputPorts);
        for (BluetoothServiceOutputPort outputPort : outputPortList) {
            outputPort.onDiscoveryStarted();
        }
    }

    private void notifyOutputPortsDiscoveryFinished() {
        List<BluetoothServiceOutputPort> outputPortList = new ArrayList<>(outputPorts);
        for (BluetoothServiceOutputPort outputPort : outputPortList) {
            outputPort.onDiscoveryFinished();
        }
    }

    @Override
    public void openDevice(BluetoothDeviceWrapper deviceWrapper, BluetoothDeviceCallback callback) {
        deviceWrapper.requestOpen(callback);
    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {
        // A fresh wrapper is built straight from the config; the repository is neither consulted
        // nor updated, so this device does not show up in getDevices.
        new BluetoothDeviceWrapper(getContext(), this, config).requestOpen(callback);
    }

    @Override
    public void requestListenConnection() {
        stateMachine.handleEvent(BluetoothServiceEvent.ON_REQUEST_LISTEN_CONNECTION);
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }
        return null;
    }

    public List<BluetoothDeviceWrapper> getDevices() {
        // Returns a snapshot in order of first discovery; later discoveries do not change a list
        // already returned.
        return bluetoothRepository.get();
    }

    public BluetoothDevice getRemoteDevice(BluetoothConfig config) {
        if (adapter != null) {
            // Returns null when there is no adapter; getRemoteDevice throws
            // IllegalArgumentException for an address that is not a valid Bluetooth address.
            return adapter.getRemoteDevice(config.getAddress());
        }
        return null;
    }
}
