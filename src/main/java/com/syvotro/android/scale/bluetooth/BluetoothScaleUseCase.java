/*
 * Turns a Bluetooth scale's text output into settled readings. Each device list passed to
 * onDevicesChanged is searched for a name containing the scale's marker, and the match is opened.
 * A successful open starts a task that reads one line every 100 ms and hands it, on the UI
 * executor, to a FixedReaderUtils that notifies subscribed callbacks. init creates that reader, so
 * it must run before addOutputPort or removeOutputPort.
 */
package com.syvotro.android.scale.bluetooth;

import android.content.Context;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.service.BluetoothServiceOutputPort;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.scale.ScaleInputPort;
import com.syvotro.android.scale.callback.ScaleCallback;
import com.syvotro.android.scale.reader.FixedReaderUtils;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.log.singleton.Logs;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class BluetoothScaleUseCase extends BluetoothServiceOutputPort implements ScaleInputPort {

    private BluetoothDeviceWrapper deviceWrapper;

    private FixedReaderUtils fixedReaderUtils;

    @Override
    public void onDevicesChanged(List<BluetoothDeviceWrapper> devices) {
        for (BluetoothDeviceWrapper device: devices) {
            // The first device whose non-null name contains the marker is taken.
            if (device.getName() != null && device.getName().contains("AUTODA")) {
                deviceWrapper = device;
                break;
            }
        }
        // deviceWrapper is never cleared, so once a scale has been found, each later device list
        // opens it again, even a list without a match.
        if (deviceWrapper != null) {
            Bluetooth.getInstance().openDevice(deviceWrapper, new BluetoothDeviceCallback() {
                @Override
                public void onOpenSucceed(BluetoothConfig config, BluetoothDeviceWrapper device) {
                    deviceWrapper = device;
                    readBluetooth();
                }

                @Override
                public void onOpenFailed(BluetoothConfig config) {
                }
            });
        } else {
            Logs.get().w("没找到蓝牙电子秤");
        }
    }

    /**
     * Creates a new reader on each call, so callbacks added before a repeated init no longer
     * receive readings.
     */
    public void init(Context context) {
        fixedReaderUtils = new FixedReaderUtils();
        Bluetooth.getInstance().addOutputPort(this);
        Bluetooth.getInstance().requestStartDiscovery();
    }

    /**
     * Cancels with interrupt and stops hearing device changes until init runs again. A second call
     * does nothing.
     */
    public void stop() {
        Bluetooth.getInstance().removeOutputPort(this);
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    private ScheduledFuture<?> future;

    private void readBluetooth() {
        // Cancelling the earlier task keeps one poller per device when an open succeeds again.
        if (future != null) {
            future.cancel(true);
        }
        future = ExecutorProvider.getInstance().scheduledExecutor().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // readLine runs on the scheduled pool; only the filtering is moved to the UI
                // executor, so the reader's state is not touched from this thread.
                final String line = deviceWrapper.readLine();
                ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (fixedReaderUtils != null) {
                            fixedReaderUtils.onRead(line);
                        }
                    }
                });
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void addOutputPort(ScaleCallback callback) {
        fixedReaderUtils.addCallback(callback);
    }

    @Override
    public void removeOutputPort(ScaleCallback callback) {
        fixedReaderUtils.removeCallback(callback);
    }
}
