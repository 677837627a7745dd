/*
 * A single shared receiver. Once registered on a context, it turns USB attach and detach
 * broadcasts into CameraPool onAttach and onDetach calls.
 */
package com.melvenex.canteen.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;

/**
 * Hears USB devices come and go, so USB cameras in the pool are reopened.
 */
public class CameraUsbReceiver extends BroadcastReceiver {
    /**
     * Built eagerly, and the private constructor keeps it the only instance, so register and
     * unregister always act on the same object.
     */
    private static final CameraUsbReceiver instance = new CameraUsbReceiver();

    private CameraUsbReceiver() {
    }

    public static CameraUsbReceiver getInstance() {
        return instance;
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(this, filter);
    }

    public void unregister(Context context) {
        // Unregistering a receiver that was never registered throws IllegalArgumentException. It
        // is swallowed, so unregister can be called without checking first.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered on this context
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions other than attach and detach are ignored.
        if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
            CameraPool.getInstance().onAttach();
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
            CameraPool.getInstance().onDetach();
        }
    }
}
