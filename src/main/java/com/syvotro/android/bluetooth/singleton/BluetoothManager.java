/*
 * Drives the connection flow on top of the Bluetooth facade and exposes one connected device for
 * reading and writing. init must come first, since it initializes Bluetooth and the saved-device
 * storage. start then either reconnects to the saved device, or shows the UI, registers this
 * object as a service output port and requests discovery and listening. Each successful connection
 * sets device and restarts a polling task that hands every non-empty read to the
 * BluetoothOutputPort listeners on the ui executor. send writes to the same device through the
 * network executor.
 */
package com.syvotro.android.bluetooth.singleton;

import android.content.Context;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;
import com.syvotro.android.bluetooth.singleton.ui.BluetoothUi;
import com.syvotro.android.bluetooth.singleton.ui.DefaultBluetoothUi;
import com.melvenex.canteen.executor.singleton.Executors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class BluetoothManager extends BluetoothServiceOutputPort {
    /**
     * Set by start; startDiscovery dereferences it directly, so start must run before that.
     */
    private BluetoothUi ui;
    /**
     * Guarded by its own monitor: addOutputPort writes under it, and the read task copies it under
     * it before delivering.
     */
    private final List<BluetoothOutputPort> outputPorts = new ArrayList<>();

    /**
     * Written by the open callbacks and onBluetoothConnected; the read task and send read it when
     * their tasks run.
     */
    private BluetoothDeviceWrapper device;
    /**
     * Kept so a new connection can cancel the previous poll.
     */
    private Future<?> readTask;
    /**
     * Created lazily by the first getInstance call.
     */
    private static BluetoothManager ourInstance;

    /**
     * May be null; each use checks before calling it.
     */
    private BluetoothCallback callback;

    public static BluetoothManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new BluetoothManager();
        }
        return ourInstance;
    }

    private BluetoothManager() {

    }

    /**
     * Must run before start, because start reads the storage whose SharedPreferences this sets.
     */
    public void init(Context context) {
        Bluetooth.getInstance().init(context);
        ConnectedBluetoothDeviceSharedPreferenceStorage.getInstance().init(context);
    }

    public void start() {
        // No callback, and the default UI.
        start(null, new DefaultBluetoothUi());
    }

    public void start(BluetoothCallback callback) {
        start(callback, new DefaultBluetoothUi());
    }

    public void start(BluetoothCallback callback, final BluetoothUi bluetoothUi) {
        this.callback = callback;
        this.ui = bluetoothUi;
        final BluetoothConfig config = ConnectedBluetoothDeviceSharedPreferenceStorage.getInstance().getConfig();
        // getConfig already returns null for an empty saved address, so with nothing saved the
        // stored "" leads to null and this discovery branch.
        if (config == null || config.getAddress().length() <= 0) {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    bluetoothUi.showUi();
                    bluetoothUi.hideSearching();
                    bluetoothUi.hideWaitingConnection();

                    // Registered so onDevicesChanged and onBluetoothConnected reach this manager
                    // while it searches.
                    Bluetooth.getInstance().addOutputPort(BluetoothManager.this);
                    // The search steps are queued only after the UI is shown and this manager is
                    // registered.
                    Executors.getInstance().ui(new Runnable() {
                        @Override
                        public void run() {
                            bluetoothUi.showSearching();
                            Bluetooth.getInstance().requestStartDiscovery();
                            Bluetooth.getInstance().requestListenConnection();
                            bluetoothUi.showWaitingConnection();
                        }
                    });
                }
            });
        } else {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    bluetoothUi.showUi();
                    bluetoothUi.hideSearching();
                    bluetoothUi.hideWaitingConnection();
                    bluetoothUi.showConnectingDevice(config);
                    // If permission is not granted yet, Bluetooth still holds the stub and this
                    // callback is never invoked, so the connecting UI stays shown.
                    Bluetooth.getInstance().openDevice(config, new BluetoothDeviceCallback() {
                        @Override
                        public void onOpenSucceed(BluetoothConfig config, BluetoothDeviceWrapper wrapper) {
                            // The config is not saved again here; connectDevice is where a config
                            // gets stored.
                            BluetoothManager.this.device = wrapper;
                            startReadTask();
                            bluetoothUi.showConnected(wrapper);
                            if (BluetoothManager.this.callback != null) {
                                BluetoothManager.this.callback.onConnected(wrapper);
                            }
                        }

                        @Override
                        public void onOpenFailed(BluetoothConfig config) {
                            bluetoothUi.showConnectFailed(config);
                            if (BluetoothManager.this.callback != null) {
                                BluetoothManager.this.callback.onConnectFailed();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Cancelling with interruption keeps the old poll from being scheduled again before a new
     * repeating task replaces it via repeatWithDelay.
     */
    private void startReadTask() {
        if (readTask != null) {
            readTask.cancel(true);
        }
        readTask = Executors.getInstance().repeatWithDelay(new Runnable() {
            @Override
            public void run() {
                // Nothing to poll until a connection sets device.
                if (device == null) {
                    return;
                }
                final byte[] read = device.read();

                // A null or empty read means nothing arrived on this run; listeners are called
                // only with data.
                if (read == null || read.length <= 0) {
                    return;
                }
                Executors.getInstance().ui(new Runnable() {
                    @Override
                    public void run() {
                        final List<BluetoothOutputPort> ports;
                        // Copying under the lock lets addOutputPort add listeners meanwhile
                        // without a ConcurrentModificationException in the loop below.
                        synchronized (outputPorts) {
                            ports = new ArrayList<>(outputPorts);
                        }
                        for (BluetoothOutputPort outputPort : ports) {
                            outputPort.onMessage(device, read);
                        }
                    }
                });
            }
        }, 100L, 100L);
    }

    public void send(String msg) {
        // Null or empty strings send nothing.
        if (msg == null || msg.length() <= 0) {
            return;
        }
        // getBytes uses the platform default charset, UTF-8 on Android; for example "ok" becomes 2
        // bytes.
        send(msg.getBytes());
    }

    public void send(final byte[] content) {
        // Both checks apply when the network task runs, not when send is called, so a send made
        // before any connection is dropped.
        Executors.getInstance().network(new Runnable() {
            @Override
            public void run() {
                if (device == null) {
                    return;
                }
                if (content == null || content.length <= 0) {
                    return;
                }
                device.write(content);
            }
        });
    }

    public void addOutputPort(BluetoothOutputPort outputPort) {
        synchronized (outputPorts) {
            // Null and already registered listeners, compared by equals, are ignored.
            if (outputPort != null && !outputPorts.contains(outputPort)) {
                outputPorts.add(outputPort);
            }
        }
    }

    public void startDiscovery() {
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                // Works only after start has set ui.
                ui.showSearching();
                ui.showWaitingConnection();
                Bluetooth.getInstance().requestStartDiscovery();
                Bluetooth.getInstance().requestListenConnection();
            }
        });
    }

    /**
     * UI changes go to the ui executor, while openDevice is called on the caller's thread.
     */
    public void connectDevice(final BluetoothDeviceWrapper device) {
        if (ui != null) {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    ui.hideSearching();
                    ui.hideWaitingConnection();
                    ui.showConnectingDevice(device.getConfig());
                }
            });
        }
        Bluetooth.getInstance().openDevice(device, new BluetoothDeviceCallback() {
            @Override
            public void onOpenSucceed(BluetoothConfig config, BluetoothDeviceWrapper wrapper) {
                BluetoothManager.this.device = wrapper;
                // Saving the config is what lets the next start reconnect to this device directly.
                ConnectedBluetoothDeviceSharedPreferenceStorage.getInstance().saveConfig(wrapper.getConfig());
                startReadTask();
                if (ui != null) {
                    ui.showConnected(wrapper);
                }
                if (BluetoothManager.this.callback != null) {
                    BluetoothManager.this.callback.onConnected(wrapper);
                }
            }

            @Override
            public void onOpenFailed(BluetoothConfig config) {
                if (ui != null) {
                    ui.showConnectFailed(config);
                }
                if (BluetoothManager.this.callback != null) {
                    BluetoothManager.this.callback.onConnectFailed();
                }
            }
        });
    }

    public void stopDiscovery() {
        if (ui != null) {
            Executors.getInstance().ui(new Runnable() {
                @Override
                public void run() {
                    ui.hideSearching();
                    ui.hideWaitingConnection();
                }
            });
        }
        // Bluetooth clears its discovery flag here, so a service built later will not start
        // discovery.
        Bluetooth.getInstance().requestStopDiscovery();
    }


    /**
     * The UI is updated on whatever thread delivers this call.
     */
    @Override
    public void onDevicesChanged(List<BluetoothDeviceWrapper> devices) {
        if (ui != null) {
            ui.showDevices(devices);
        }
    }

    /**
     * Incoming connection: unlike connectDevice, this path does not save the config or call
     * callback.
     */
    @Override
    public void onBluetoothConnected(BluetoothDeviceWrapper device) {
        BluetoothManager.this.device = device;
        startReadTask();
        if (ui != null) {
            ui.showConnected(device);
        }
    }

    /**
     * Stops discovery and removes the UI; the read task and device stay as they are, so reading
     * and send keep working.
     */
    public void stop() {
        Bluetooth.getInstance().requestStopDiscovery();
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                if (ui != null) {
                    ui.removeUi();
                }
            }
        });
    }
}
