/*
 * Gives callers a single entry point to the Bluetooth service before the service exists: calls go
 * to bluetoothService, which holds a stub until initService replaces it. The order of calls
 * matters. init stores a weak context reference and starts the permission check. Only a grant, or
 * an API level below 23, leads to initService.
 */
package com.syvotro.android.bluetooth.singleton;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothService;
import com.syvotro.android.bluetooth.service.BluetoothServiceInputPort;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;
import com.melvenex.canteen.permission.PermissionResultReceiver;
import com.melvenex.canteen.permission.singleton.Permissions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Facade singleton that forwards every call to a no-op stub until permission is granted and the
 * context is still alive. Output ports and discovery or listen requests given before that are
 * kept and passed to the service once it exists; other calls are silently dropped.
 */
public class Bluetooth implements BluetoothServiceInputPort {

    private BluetoothServiceInputPort bluetoothService = new StubBluetoothService();

    /**
     * Registered ports with no duplicates, kept so initService can attach them to a newly built
     * service.
     */
    private final List<BluetoothServiceOutputPort> outputPorts = new ArrayList<>();
    /**
     * Set by requestStartDiscovery and cleared by requestStopDiscovery; initService reads it.
     */
    private boolean discoveryRequested;
    /**
     * Set by requestListenConnection and cleared nowhere in this class, so every service built
     * later is also asked to listen.
     */
    private boolean listenRequested;

    /**
     * Created eagerly when the class loads; getInstance returns this one object.
     */
    private static final Bluetooth ourInstance = new Bluetooth();

    public static Bluetooth getInstance() {
        return ourInstance;
    }

    private Bluetooth() {
    }

    /**
     * Held weakly so the singleton does not keep the given Context alive; initService builds
     * nothing once it has been collected.
     */
    private WeakReference<Context> contextReference;

    /**
     * Must run before checkPermission, because initService dereferences contextReference, which is
     * null until this sets it.
     */
    public void init(Context context) {
        contextReference = new WeakReference<>(context);
        checkPermission();
    }

    public void checkPermission() {
        // Runtime permissions start at API 23; below that ACCESS_FINE_LOCATION is granted at
        // install, so the service is built at once.
        if (Build.VERSION.SDK_INT >= 23) {
            Permissions.getInstance().requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, new PermissionResultReceiver() {
                @Override
                public void onGranted(String[] permissions) {
                    initService();
                }

                @Override
                public void onCanceled() {

                }

                @Override
                public void onDenied(String[] denied) {

                }
            });
        } else {
            initService();
        }
    }

    private void initService() {
        Context context = contextReference.get();
        if (context != null) {
            // Each grant builds a new service; registered output ports and pending requests are
            // carried over to it.
            bluetoothService = new BluetoothService(context);
            for (BluetoothServiceOutputPort port : outputPorts) {
                bluetoothService.addOutputPort(port);
            }
            if (discoveryRequested) {
                bluetoothService.requestStartDiscovery();
            }
            if (listenRequested) {
                bluetoothService.requestListenConnection();
            }
        }
    }

    @Override
    public void addOutputPort(BluetoothServiceOutputPort bluetoothServiceOutputPort) {
        // contains uses equals, so a port added twice is stored once, yet it is still forwarded to
        // the current service each time.
        if (!outputPorts.contains(bluetoothServiceOutputPort)) {
            outputPorts.add(bluetoothServiceOutputPort);
        }
        bluetoothService.addOutputPort(bluetoothServiceOutputPort);
    }

    @Override
    public void removeOutputPort(BluetoothServiceOutputPort bluetoothServiceOutputPort) {
        outputPorts.remove(bluetoothServiceOutputPort);
        // Removed from the list too, so a later initService does not reattach it.
        bluetoothService.removeOutputPort(bluetoothServiceOutputPort);
    }

    @Override
    public void requestStartDiscovery() {
        discoveryRequested = true;
        bluetoothService.requestStartDiscovery();
    }

    @Override
    public void requestStopDiscovery() {
        // Clearing the flag stops a service built later from starting discovery.
        discoveryRequested = false;
        bluetoothService.requestStopDiscovery();
    }


    @Override
    public void openDevice(BluetoothDeviceWrapper device, BluetoothDeviceCallback callback) {
        // Nothing is recorded, so before initService the stub drops this and the callback is never
        // called.
        bluetoothService.openDevice(device, callback);
    }

    @Override
    public void openDevice(BluetoothConfig config, BluetoothDeviceCallback callback) {
        bluetoothService.openDevice(config, callback);
    }

    @Override
    public void requestListenConnection() {
        listenRequested = true;
        bluetoothService.requestListenConnection();
    }
}
