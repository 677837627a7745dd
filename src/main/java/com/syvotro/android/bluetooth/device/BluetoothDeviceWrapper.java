/*
 * Wraps one remote Bluetooth device and lets a BluetoothStateMachine drive it through finding,
 * bonding, opening and closing. Callers raise requests with requestOpen or requestClose. The
 * machine, set up with DefaultTransitions and given this wrapper as its action handler, invokes
 * the do methods of BluetoothAction. Most of these do their work and feed the result back as a new
 * event. The bond-state receiver is registered in doBond and removed in doOpen or doClose. Once a
 * socket is connected, write and read move raw bytes over its streams, and the result of opening
 * reaches the caller through the BluetoothDeviceCallback.
 */
package com.syvotro.android.bluetooth.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.BluetoothConstant;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothAction;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothEvent;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothState;
import com.syvotro.android.bluetooth.device.state_machine.BluetoothStateMachine;
import com.syvotro.android.bluetooth.device.state_machine.DefaultTransitions;
import com.syvotro.android.bluetooth.service.BluetoothService;
import com.syvotro.android.bluetooth.util.BroadcastReceiverUtil;
import com.syvotro.android.bluetooth.util.TimeoutExecutor;
import com.syvotro.android.bluetooth.util.TimeoutTask;
import com.melvenex.canteen.console_log.ConsoleLogger;
import com.melvenex.canteen.log.singleton.Logs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 蓝牙设备内部数据，由状态机驱动查找、配对、打开与关闭。
 */
public class BluetoothDeviceWrapper implements BluetoothAction {

    private BluetoothStateMachine stateMachine;

    /**
     * Both streams come from the socket, either at construction from a given socket or in doOpen.
     * While a stream is null, read returns an empty array and write returns false.
     */
    private InputStream inputStream;
    private OutputStream outputStream;

    private BluetoothDevice device;
    /**
     * Name and address used to look the device up. When a device is passed to a constructor, these
     * are built from that device.
     */
    private BluetoothConfig config;

    private BluetoothSocket socket;

    private BluetoothService bluetoothService;

    /**
     * Set by requestOpen and kept for later notifications; while it is null, open outcomes are not
     * reported.
     */
    private BluetoothDeviceCallback callback;

    private BroadcastReceiverUtil boundReceiverUtil;

    /**
     * Config-only wrapper: device stays null until doFindDevice resolves it through the service.
     */
    public BluetoothDeviceWrapper(Context context, BluetoothService bluetoothService, BluetoothConfig config) {
        init(context, bluetoothService);
        this.config = config;
    }

    public BluetoothDeviceWrapper(Context context, BluetoothService bluetoothService, BluetoothDevice device) {
        init(context, bluetoothService);
        this.device = device;
        config = new BluetoothConfig(device.getName(), device.getAddress());
    }

    /**
     * Wraps an already connected socket. Each stream is fetched in its own try, so a failure on
     * one still leaves the other set; a failed stream stays null.
     */
    public BluetoothDeviceWrapper(Context context, BluetoothService bluetoothService, BluetoothDevice device, BluetoothSocket socket) {
        init(context, bluetoothService);
        this.device = device;
        this.config = new BluetoothConfig(device.getName(), device.getAddress());
        this.socket = socket;
        try {
            //得到输入输出流对象
            this.inputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            this.outputStream = socket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared setup for all three constructors. The machine starts OFFLINE with this wrapper as its
     * action handler.
     */
    private void init(Context context, BluetoothService bluetoothService) {
        this.bluetoothService = bluetoothService;
        boundReceiverUtil = createBondReceiver(context);
        stateMachine = new BluetoothStateMachine(BluetoothState.OFFLINE, this);
        stateMachine.setLogger(new ConsoleLogger());
        stateMachine.setTransitions(DefaultTransitions.create());
    }

    public void requestOpen(BluetoothDeviceCallback callback) {
        // The callback is stored before the event is raised, so it is in place by the time a
        // notify action runs.
        this.callback = callback;
        stateMachine.handleEvent(BluetoothEvent.ON_REQUEST_OPEN);
    }

    public void requestClose() {
        stateMachine.handleEvent(BluetoothEvent.ON_REQUEST_CLOSE);
    }

    @Override
    public void doFindDevice() {
        // With a service, the device is looked up again from the config and overwrites any device
        // held. Without a service, only a device given at construction counts as found.
        if (bluetoothService != null) {
            device = bluetoothService.getRemoteDevice(config);
            if (device != null) {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_FOUND);
            } else {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_NOT_FOUND);
            }
        } else {
            if (device != null) {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_FOUND);
            } else {
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_NOT_FOUND);
            }
        }
    }

    private static final long FIND_DEVICE_TIMEOUT = 60_000; // 1分钟
    /**
     * Raises ON_DEVICE_NOT_FOUND when the delay expires, unless the task has been marked canceled
     * first.
     */
    public class FindDeviceTimeoutTask extends TimeoutTask {
        private BluetoothStateMachine stateMachine;

        public FindDeviceTimeoutTask(BluetoothStateMachine stateMachine) {
            this.stateMachine = stateMachine;
        }

        @Override
        public void run() {
            if (!isCanceled())
                stateMachine.handleEvent(BluetoothEvent.ON_DEVICE_NOT_FOUND);
        }
    }

    @Override
    public void doStopFindDevice() {

    }

    @Override
    public void doStartFindTimeout() {
        // 1分钟后没找到就算超时
        TimeoutExecutor.getInstance().delay(new FindDeviceTimeoutTask(stateMachine), FIND_DEVICE_TIMEOUT);
    }

    @Override
    public void doStopFindTimeout() {
        TimeoutExecutor.getInstance().cancel();
    }

    private BluetoothDeviceWrapper findDevice(List<BluetoothDeviceWrapper> list, String address) {
        if (list != null) {
            for (BluetoothDeviceWrapper wrapper : list) {
                if (wrapper.getAddress() != null && wrapper.getAddress().contentEquals(address)) {
                    return wrapper;
                }
            }
        }
        return null;
    }

    @Override
    public void doCheckBoundState() {
        // Requires device to be set, as after ON_DEVICE_FOUND. An existing bond is reported as
        // ON_BOUND, while the bond receiver reports a new one as ON_BOUND_SUCCEED. UNKNOWN is
        // handled like NO_BOUND.
        BondState state = BondState.valueOf(device.getBondState());
        switch (state) {
            case NO_BOUND:
                stateMachine.handleEvent(BluetoothEvent.ON_NO_BOUND);
                break;
            case BONDING:
                stateMachine.handleEvent(BluetoothEvent.ON_BOUNDING);
                break;
            case BONDED:
                stateMachine.handleEvent(BluetoothEvent.ON_BOUND);
                break;
            case UNKNOWN:
                stateMachine.handleEvent(BluetoothEvent.ON_NO_BOUND);
                break;
        }
    }

    @Override
    public void doBond() {
        // On API 19 and up, the receiver is registered before createBond so that bond-state
        // broadcasts reach it. setPairingConfirmation(true) and cancelPairingUserInput are invoked
        // by reflection; if either is missing or throws, the error is swallowed and createBond
        // still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Android 4.4 及以上
            boundReceiverUtil.register();
            try {
                Method setPin = device.getClass().getMethod("setPairingConfirmation",Boolean.TYPE);
                setPin.invoke(device,true);
                Method cancelPin = device.getClass().getMethod("cancelPairingUserInput");
                cancelPin.invoke(device);
            } catch (Exception e) {

            }
            // 执行绑定
            if (!device.createBond()) {
                stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
            }
        } else {
            // Android 4.4 以下视为配对失败
            stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
        }
    }

    @Override
    public void doOpen() {
        // Bonding is over once the device is bound, so the bond receiver is no longer needed.
        boundReceiverUtil.unregister();
        try {
            // Any IOException from creating the socket, connecting or fetching streams is logged
            // and the socket is closed and cleared, so the check below sees no connected socket
            // and raises ON_OPEN_FAILED.
            socket = device.createRfcommSocketToServiceRecord(BluetoothConstant.BT_UUID);
            socket.connect();
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            Logs.get().e(e);
            closeSocket();
        }

        if (socket != null && socket.isConnected()) {
            stateMachine.handleEvent(BluetoothEvent.ON_OPEN_SUCCEED);
        } else {
            stateMachine.handleEvent(BluetoothEvent.ON_OPEN_FAILED);
        }
    }

    @Override
    public void doClose() {
        // Unregistering here also covers a close that happens during bonding. ON_CLOSE_SUCCEED is
        // raised even if closing the socket threw.
        boundReceiverUtil.unregister();
        closeSocket();

        stateMachine.handleEvent(BluetoothEvent.ON_CLOSE_SUCCEED);
    }

    private void closeSocket() {
        // Errors from close are swallowed, and socket is reset to null only when close did not
        // throw.
        try {
            if (socket != null) {
                socket.close();
            }
            socket = null;
        } catch (Exception e) {
            // 关闭连接抛出异常一般不管它
        }
    }

    @Override
    public void doNotifyCallbackSucceed() {
        if (callback != null) {
            callback.onOpenSucceed(config, BluetoothDeviceWrapper.this);
        }
    }

    @Override
    public void doNotifyCallbackFailed() {
        if (callback != null) {
            callback.onOpenFailed(config);
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public BluetoothConfig getConfig() {
        return config;
    }

    public String getAddress() {
        // 优先取蓝牙设备的地址，没有设备时取配置的地址
        if (device != null) {
            return device.getAddress();
        }
        if (config != null) {
            return config.getAddress();
        }
        return null;
    }

    /**
     * Same preference as getAddress: the device's name first, then the configured name, otherwise
     * null.
     */
    public String getName() {
        if (device != null) {
            return device.getName();
        }
        if (config != null) {
            return config.getName();
        }
        return null;
    }

    public boolean write(String content) {
        // A null or empty string writes nothing and returns false. Other strings are sent as UTF-8
        // bytes.
        if (content != null && content.length() > 0) {
            return write(content.getBytes(StandardCharsets.UTF_8));
        }
        return false;
    }

    /**
     * Returns whether the bytes were sent. With no output stream this does nothing and returns
     * false. bytes must not be null.
     */
    public boolean write(final byte[] bytes) {
        try {
            if (outputStream != null) {
                // Flushes right after writing; an IOException is printed and the method returns
                // false.
                outputStream.write(bytes, 0, bytes.length);
                outputStream.flush();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public byte[] read() {
        // Drains only what available() reports as readable now and never waits for more; if
        // nothing is pending it returns an empty array at once. Reads take at most 4096 bytes
        // each, so 5000 pending bytes take a read of 4096 and then one of 904. An IOException ends
        // the loop and keeps what was read so far.
        if (inputStream != null) {
            byte[] bytes = new byte[4096];
            // 读取当前所有可读的数据到缓存内。
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                try {
                    if (inputStream.available() > 0) {
                        int len = inputStream.read(bytes, 0, bytes.length);
                        if (len > 0) {
                            outputStream.write(bytes, 0, len);
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (IOException e) {
                    break;
                }
            }
            byte[] data = outputStream.toByteArray();
            try {
                outputStream.close();
            } catch (IOException e) {
                // 不会出现
            }
            return data;
        } else {
            return new byte[0];
        }
    }

    public String readLine() {
        // Decodes all drained bytes with the platform default charset. No splitting on line breaks
        // is done, and an empty read gives an empty string.
        return new String(read());
    }

    /**
     * Turns bond-state broadcasts about this wrapper's device into machine events: BONDING gives
     * ON_BOUNDING, BONDED gives ON_BOUND_SUCCEED, and NO_BOUND or UNKNOWN gives ON_BOUND_FAILED.
     * Broadcasts about other devices are ignored.
     */
    private BroadcastReceiverUtil createBondReceiver(Context context) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null)
                    return;
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                    BluetoothDevice device =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // 只处理与当前设备地址相同的广播
                    if (isSameBluetoothDevice(device, BluetoothDeviceWrapper.this.device)) {
                        BondState state = BondState.valueOf(device.getBondState());
                        Logs.get().v("BluetoothDevice State Change:" + state);
                        switch (state) {
                            case NO_BOUND:
                                stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
                                break;
                            case BONDING:
                                stateMachine.handleEvent(BluetoothEvent.ON_BOUNDING);
                                break;
                            case BONDED:
                                stateMachine.handleEvent(BluetoothEvent.ON_BOUND_SUCCEED);
                                break;
                            case UNKNOWN:
                                stateMachine.handleEvent(BluetoothEvent.ON_BOUND_FAILED);
                                break;
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);

        return new BroadcastReceiverUtil(context, receiver, filter);
    }

    /**
     * Null devices or null addresses never match; otherwise the addresses are compared character
     * by character, case included.
     */
    private boolean isSameBluetoothDevice(BluetoothDevice device1, BluetoothDevice device2) {
        return device1 != null // 判断制空
                && device2 != null
                && device1.getAddress() != null // 判断是否有地址
                && device2.getAddress() != null
                && device1.getAddress().contentEquals(device2.getAddress()); // 比较地址
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public String toString() {
        // Online only means a device object is held. Opened shows the text false when no socket
        // exists.
        return "Name:" + getName()
                + ",Address:" + getAddress()
                + ",Online:" + (device != null)
                + ",Bound:" + (device != null ? BondState.valueOf(device.getBondState()) : BondState.UNKNOWN)
                + ",Opened:" + (socket != null ? socket.isConnected() : "false");
    }

    /**
     * UNKNOWN when no device is held yet, as with a config-only wrapper before doFindDevice.
     */
    public BondState getBondState() {
        if (device != null) {
            return BondState.valueOf(device.getBondState());
        } else {
            return BondState.UNKNOWN;
        }
    }
}
