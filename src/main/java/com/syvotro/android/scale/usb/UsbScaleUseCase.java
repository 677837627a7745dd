/*
 * Reads weights from a USB serial scale through one repeating task. Across runs the task probes
 * for a driver with the scale's vendor and product ids, asks for USB permission and waits for the
 * reply broadcast, and opens the first serial port. After that it reads bytes that become a gram
 * string for a FixedReaderUtils on the UI executor. init must run before addOutputPort or
 * removeOutputPort. The volatile waiting and working flags are shared by the task, the permission
 * receiver and stop.
 */
package com.syvotro.android.scale.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.syvotro.android.scale.ScaleInputPort;
import com.syvotro.android.scale.callback.ScaleCallback;
import com.syvotro.android.scale.reader.FixedReaderUtils;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.executor.singleton.Executors;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class UsbScaleUseCase implements ScaleInputPort {

    private static final int REQUEST_USB_PERMISSION = 100;
    /**
     * Broadcast action the permission reply arrives with; the receiver built in requestPermission
     * reacts only to this string.
     */
    private static final String ACTION_USB_PERMISSION_FOR_SCALE = "com.melvenex.canteen/usb_scale_permission";

    /**
     * Weak so this object does not keep the Context alive; every use checks for null, and a lost
     * Context ends the permission wait.
     */
    private WeakReference<Context> contextRef;

    //用来请求和读取usb设备权限
    private UsbManager usbManager;
    private UsbSerialDriver scaleDevice;
    /**
     * Chosen on the first run after a driver is found; once it is set, later runs read from it
     * instead of opening.
     */
    private UsbSerialPort serialPort;

    /**
     * Reads fill the backing array directly and leave the position at 0, so get copies from the
     * start and clear rewinds after it.
     */
    private ByteBuffer byteBuffer;
    private ScheduledFuture<?> future;

    private FixedReaderUtils fixedReaderUtils;

    private BroadcastReceiver broadcastReceiver;
    private volatile boolean waiting = false;
    /**
     * Set by init only when a USB service exists; stop clears it to end the permission wait and
     * skip reads.
     */
    private volatile boolean working = false;

    public void init(Context context) {
        contextRef = new WeakReference<>(context);
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        byteBuffer = ByteBuffer.allocate(4096);
        fixedReaderUtils = new FixedReaderUtils();
        // With no USB service, init returns after creating the reader, so callbacks can be added
        // but the task never starts.
        if (usbManager == null) {
            return;
        }
        working = true;
        // One task drives everything through scaleDevice and serialPort. No device means probe, a
        // device with no ports means reset, no port means open, and otherwise it reads.
        // scheduleWithFixedDelay never overlaps runs, so apart from stop this state is only touched
        // by one run at a time.
        future = ExecutorProvider.getInstance().scheduledExecutor().scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                //没有找到电子称
                if (scaleDevice == null) {
                    final List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
                    for (UsbSerialDriver driver: drivers) {
                        if (driver.getDevice().getVendorId() == 1659 && driver.getDevice().getProductId() == 8963) {
                            scaleDevice = driver;
                            break;
                        }
                    }
                } else {
                    // A driver without ports is dropped so the next run probes again.
                    if (scaleDevice.getPorts() == null || scaleDevice.getPorts().size() == 0) {
                        scaleDevice = null;
                        serialPort = null;
                    } else {
                        if (serialPort == null) {
                            serialPort = scaleDevice.getPorts().get(0);
                            final UsbDevice device = serialPort.getDriver().getDevice();
                            if (device.getInterfaceCount() > 0) {
                                if (!usbManager.hasPermission(device)) {
                                    // Set before the request so that a reply arriving at once
                                    // still clears it. The receiver, stop or this run giving up
                                    // sets it back to false.
                                    waiting = true;
                                    requestPermission(device);
                                    // Spins on the pool thread until the receiver clears waiting,
                                    // stop clears working, the Context is collected or the task is
                                    // interrupted.
                                    while (waiting && working && contextRef.get() != null && !Thread.currentThread().isInterrupted()) {

                                    }
                                    // If waiting is still true, the loop ended without a reply;
                                    // serialPort is cleared so the next run asks for permission
                                    // again.
                                    if (waiting || !working) {
                                        waiting = false;
                                        serialPort = null;
                                        return;
                                    }
                                }
                                // Android returns null here when the device cannot be opened, and
                                // then no open is attempted.
                                final UsbDeviceConnection connection = usbManager.openDevice(device);
                                if (connection != null) {
                                    try {
                                        serialPort.open(connection);
                                        // 9600 baud, 8 data bits, 1 stop bit and parity 0, the
                                        // usb-serial library's value for none.
                                        serialPort.setParameters(9600, 8, 1, 0);
                                    } catch (IOException e) {
                                        // A failed open or setup closes the port and drops the
                                        // driver, so the next run probes from scratch.
                                        closeSerialPort();
                                        scaleDevice = null;
                                    }
                                }
                            }
                        } else {
                            if (working) {
                                try {
                                    final int read = serialPort.read(byteBuffer.array(), 200);//200ms内
                                    if (read > 0) {
                                        // Copies exactly the bytes just read, so leftovers from a
                                        // longer earlier read never reach the parser.
                                        final byte[] bytes = new byte[read];
                                        byteBuffer.get(bytes, 0, read);
                                        onNewData(bytes);
                                        byteBuffer.clear();
                                    }
                                } catch (Exception e) {
                                    // Any exception closes the port and sends the next run back to
                                    // probing.
                                    closeSerialPort();
                                    scaleDevice = null;
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Clearing working and waiting before cancel releases a task held in the permission loop; the
     * reader and its callbacks survive, but a later init replaces the reader.
     */
    public void stop() {
        unregisterReceiver();
        working = false;
        waiting = false;
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        closeSerialPort();
        scaleDevice = null;
    }

    /** Closes the port as best it can and forgets it. */
    private void closeSerialPort() {
        if (serialPort != null) {
            try {
                serialPort.close();
            } catch (IOException e) {

            }
            serialPort = null;
        }
    }

    /**
     * Replaces any earlier receiver and asks UsbManager to prompt the user, and the reply clears
     * waiting. With the Context gone, nothing is requested, and the waiting loop ends on that same
     * missing Context.
     */
    private void requestPermission(UsbDevice device) {
        unregisterReceiver();
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() == null) {
                    return;
                }
                String action;
                switch (action = intent.getAction()) {
                    case ACTION_USB_PERMISSION_FOR_SCALE:
                        // The receiver removes itself on the first reply and releases the waiting
                        // task.
                        unregisterReceiver();
                        waiting = false;
                        break;
                }
            }
        };
        if (contextRef.get() != null) {
            final Context context = contextRef.get();
            context.registerReceiver(broadcastReceiver, new IntentFilter(ACTION_USB_PERMISSION_FOR_SCALE));
            final PendingIntent permissionIntent = PendingIntent.getBroadcast(context, REQUEST_USB_PERMISSION, new Intent(ACTION_USB_PERMISSION_FOR_SCALE), PendingIntent.FLAG_ONE_SHOT );
            usbManager.requestPermission(device, permissionIntent);
        }
    }

    /**
     * Does nothing without a registered receiver or a live Context; the field is cleared only
     * after unregistering.
     */
    private void unregisterReceiver() {
        if (broadcastReceiver != null && contextRef.get() != null) {
            contextRef.get().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Trims the bytes, keeps the text before the first newline and carriage return pair, and
     * appends g so the gram pattern parses it. For example, the bytes 0125 followed by a line
     * break become 0125g, which is read as 125 grams.
     */
    private void onNewData(byte[] data) {
        final String receiver = new String(data).trim();
        String[] splits = receiver.split("\n\r");
        final String numberStr = splits[0];
        final String finalNumberStr = numberStr + "g";
        Executors.getInstance().ui(new Runnable() {
            @Override
            public void run() {
                fixedReaderUtils.onRead(finalNumberStr);
            }
        });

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
