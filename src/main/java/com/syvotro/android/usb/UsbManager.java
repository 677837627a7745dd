/*
 * Process-wide singleton around the system USB service that discovers attached devices and opens
 * them for callers. init (from InitializableObject) stores the service and a weak context and
 * registers an attach/detach receiver. Each attach or detach event triggers requestStartDiscovery,
 * which sends the wrapped device list to every registered output port. openDevice finds a device
 * by vendor and product id, blocks until the permission broadcast arrives when permission is
 * missing, then reports a connected wrapper or a failure to the callback. The signal lock and
 * permissionReplied flag link the permission receiver to the waiting thread, and init must run
 * before any other call.
 */
package com.syvotro.android.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UsbManager extends InitializableObject {
    private static final int REQUEST_USB_PERMISSION = 100;
    /**
     * The same action is used for the PendingIntent and for the receiver's filter, so the two must
     * stay equal for the reply to be caught.
     */
    private static final String ACTION_USB_PERMISSION = "com.melvenex.canteen/usb_permission";
    /**
     * signal guards permissionReplied; requestPermission clears the flag and replyPermission sets
     * it and notifies the waiting threads.
     */
    private final Object signal = new Object();
    private boolean permissionReplied = false;
    private static UsbManager instance = null;
    private WeakReference<Context> contextReference;
    private android.hardware.usb.UsbManager usbManager;
    private BroadcastReceiver permissionReceiver;
    private List<UsbServiceOutputPort> outputPorts = new ArrayList<>();
    private BroadcastReceiver usbAttachDetachReceiver;

    private UsbManager() {

    }

    public static UsbManager getInstance() {
        // Creates the instance on first use; later calls return the same object.
        if (instance == null) {
            instance = new UsbManager();
        }
        return instance;
    }

    @Override
    protected void doInitialWork(Context context) {
        usbManager = (android.hardware.usb.UsbManager)context.getSystemService(Context.USB_SERVICE);
        // Held weakly, so getContext can return null after the context is collected, and
        // permission receivers then go unregistered.
        contextReference = new WeakReference<>(context);
        usbAttachDetachReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null) {
                    return;
                }
                if (
                        intent.getAction().contentEquals(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED)
                        || intent.getAction().contentEquals(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED)
                ) {
                    // Each attach or detach triggers a full rescan rather than an update for the
                    // one device.
                    requestStartDiscovery();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(android.hardware.usb.UsbManager.ACTION_USB_DEVICE_DETACHED);

        try {
            context.registerReceiver(usbAttachDetachReceiver, intentFilter);
        } catch (Exception e) {

        }
    }

    @Override
    protected void doDestroyWork(Context context) {
        try {
            context.unregisterReceiver(usbAttachDetachReceiver);
        } catch (Exception e) {

        }
        // Setting the permission flag here releases any thread still blocked in openDevice during
        // teardown.
        replyPermission();

    }

    public void addOutputPort(UsbServiceOutputPort outputPort) {
        // Duplicates are detected with equals, so adding the same port twice leaves one entry.
        if (!outputPorts.contains(outputPort)) {
            outputPorts.add(outputPort);
        }
    }

    public void openDevice(UsbDeviceWrapper usbDevice, UsbDeviceCallback callback) {
        // The device is looked up again by its ids, so when several devices share vendor and
        // product ids, the first match in the system list is opened.
        openDevice(
                new UsbConfig(
                        usbDevice.getDevice().getVendorId(),
                        usbDevice.getDevice().getProductId()
                ),
                callback
        );
    }

    public void openDevice(UsbConfig config, UsbDeviceCallback callback) {
        UsbDevice connectDevice = getConnectDevice(config);
        if (connectDevice != null) {
            if (!usbManager.hasPermission(connectDevice)) {
                requestPermission(connectDevice);
                // 等待权限广播返回
                synchronized (signal) {
                    // The calling thread sleeps until the permission receiver runs; receivers
                    // registered without a handler run on the main thread, so calling this from
                    // the main thread would never wake.
                    while (!permissionReplied) {
                        try {
                            signal.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Restores the interrupt flag and stops waiting; the hasPermission
                            // check below then reports failure if permission is still missing.
                            Thread.currentThread().interrupt();
                            break;
                        }
                    }
                }
            }

            // Both a grant and a denial send the broadcast, so the outcome is read from
            // hasPermission and not from the intent.
            if (!usbManager.hasPermission(connectDevice)) {
                if (callback != null) {
                    callback.onOpenFailed(config, "没有USB权限");
                }
                return;
            }

            UsbDeviceWrapper usbDeviceWrapper = new UsbDeviceWrapper(connectDevice);
                // Failure order: a device without an OUT endpoint is rejected before any
                // connection is attempted; with a null callback the wrapper is built but never
                // connected.
                if (callback != null) {
                if (usbDeviceWrapper.canWriteData()) {
                    if (usbDeviceWrapper.openConnection()) {
                        callback.onOpenSucceed(config, usbDeviceWrapper);
                    } else {
                        callback.onOpenFailed(config, "打开USB设备失败");
                    }
                } else {
                    callback.onOpenFailed(config, "该设备可能不是打印机");
                }
            }
        } else if (callback != null) {
            callback.onOpenFailed(config, "找不到打印机，请检查配置");
        }
    }

    private Context getContext() {
        if (contextReference != null) {
            return contextReference.get();
        }
        return null;
    }

    /** Removes the permission receiver and wakes every thread waiting in openDevice. */
    private void replyPermission() {
        unregisterPermissionReceiver();
        synchronized (signal) {
            permissionReplied = true;
            signal.notifyAll();
        }
    }

    private void requestPermission(UsbDevice usbDevice) {
        synchronized (signal) {
            // Cleared before the request so the waiter blocks on this reply instead of an earlier
            // one.
            permissionReplied = false;
        }
        // Drops any receiver left from an earlier request so only one is registered at a time.
        unregisterPermissionReceiver();

        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null && ACTION_USB_PERMISSION.equals(intent.getAction())) {
                    // Removes itself first so a repeated broadcast cannot notify again, then wakes
                    // the threads waiting in openDevice.
                    replyPermission();
                }
            }
        };

        Context context = getContext();
        if (context != null) {
            context.registerReceiver(permissionReceiver, new IntentFilter(ACTION_USB_PERMISSION));
        }

        // FLAG_ONE_SHOT lets the system fire this intent only once.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(
                context,
                REQUEST_USB_PERMISSION,
                new Intent(ACTION_USB_PERMISSION),
                PendingIntent.FLAG_ONE_SHOT
        );

        usbManager.requestPermission(usbDevice, permissionIntent);
    }

    private void unregisterPermissionReceiver() {
        if (permissionReceiver != null) {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(permissionReceiver);
            }
            // Cleared after unregistering so repeated calls do nothing.
            permissionReceiver = null;
        }
    }

    private UsbDevice getConnectDevice(UsbConfig config){
        // Returns null before init, which openDevice treats like a missing device.
        if(usbManager == null) return null;
        Map<String, UsbDevice> devices = usbManager.getDeviceList();
        for(UsbDevice device : devices.values()){
            // Both ids must match; the first such device in iteration order wins.
            if(device.getProductId() == config.getProductId() && device.getVendorId() == config.getVendorId()){
                return device;
            }
        }

        return null;
    }

    public void requestStartDiscovery() {
        HashMap<String, UsbDevice> usbDeviceHashMap = usbManager.getDeviceList();
        List<UsbDeviceWrapper> usbDevices = new ArrayList<>();
        for (Map.Entry<String, UsbDevice> entry : usbDeviceHashMap.entrySet()) {
            // Every attached device is wrapped, including ones with no OUT endpoint; ports can
            // filter them with canWriteData.
            usbDevices.add(new UsbDeviceWrapper(entry.getValue()));
        }

        // Iterates over a copy so a port can add ports from inside its callback without breaking
        // the loop.
        List<UsbServiceOutputPort> outputPorts = new ArrayList<>(this.outputPorts);

        for (UsbServiceOutputPort outputPort : outputPorts) {
            outputPort.onDevicesChanged(usbDevices);
        }
    }


    public android.hardware.usb.UsbManager getUsbManager() {
        // Null until init has run.
        return usbManager;
    }
}
