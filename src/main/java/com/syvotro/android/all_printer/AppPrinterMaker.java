/*
 * Builds a printer for a PrinterConfig by testing the config's concrete type in a fixed order, and
 * returns a PrinterMakeResponse carrying success, the printer and an error message. Sunmi, Sunmi
 * K1, serial-port and network printers are built on the calling thread. USB and Bluetooth printers
 * open their device on a background executor while the caller waits on the static signal lock
 * until an open callback reports back. A config that matches none of the branches gets back the
 * response exactly as it was constructed, with none of its fields set here.
 */
package com.syvotro.android.all_printer;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvotro.android.bluetooth.BluetoothConfig;
import com.syvotro.android.bluetooth.device.BluetoothDeviceCallback;
import com.syvotro.android.bluetooth.device.BluetoothDeviceWrapper;
import com.syvotro.android.bluetooth.singleton.Bluetooth;
import com.syvotro.android.bluetooth_printer.BluetoothPrinter;
import com.syvotro.android.bluetooth_printer.BluetoothPrinterConfig;
import com.syvotro.android.network_printer.NetworkPrinter;
import com.syvotro.android.network_printer.NetworkPrinterConfig;
import com.syvotro.android.printer.entity.PrinterConfig;
import com.syvotro.android.printer.make.PrinterMakeResponse;
import com.syvotro.android.printer.make.PrinterMaker;
import com.syvotro.android.printer_sunmi.SunmiPrinter;
import com.syvotro.android.printer_sunmi.SunmiPrinterConfig;
import com.syvotro.android.printer_sunmi.SunmiPrinterService;
import com.syvotro.android.serial_port_printer.HdxSerialPortDevice;
import com.syvotro.android.serial_port_printer.SerialPortPrinter;
import com.syvotro.android.serial_port_printer.SerialPortPrinterConfig;
import com.syvotro.android.sunmi_k1_printer.SunmiK1Printer;
import com.syvotro.android.sunmi_k1_printer.SunmiK1PrinterConfig;
import com.syvotro.android.sunmi_k1_printer.SunmiK1PrinterService;
import com.syvotro.android.usb.UsbConfig;
import com.syvotro.android.usb.UsbDeviceCallback;
import com.syvotro.android.usb.UsbDeviceWrapper;
import com.syvotro.android.usb.UsbManager;
import com.syvotro.android.usb_printer.UsbPrinter;
import com.syvotro.android.usb_printer.UsbPrinterConfig;
import com.melvenex.canteen.executor.singleton.Executors;

public class AppPrinterMaker implements PrinterMaker {

    /**
     * Static lock shared by every call to make on every instance. Each waiting caller loops on its
     * own invoked flag, so a notifyAll from another call's callback only makes it check the flag
     * again and go back to waiting.
     */
    private static final Object signal = new Object();

    /**
     * The context argument is not used.
     */
    public AppPrinterMaker(Context context) {
    }

    /**
     * For USB and Bluetooth configs this blocks the calling thread until the device open callback
     * has run.
     */
    @Override
    public PrinterMakeResponse make(final PrinterConfig printerConfig) {
        final PrinterMakeResponse response = new PrinterMakeResponse();
        if (printerConfig instanceof SunmiPrinterConfig) {
            SunmiPrinter printer = new SunmiPrinter(SunmiPrinterService.getInstance().getService());
            response.success = true;
            response.printer = printer;
        } else if (printerConfig instanceof SunmiK1PrinterConfig) {
            SunmiK1Printer printer = new SunmiK1Printer(SunmiK1PrinterService.getInstance().getService());
            response.success = true;
            response.printer = printer;
        } else if (printerConfig instanceof UsbPrinterConfig) {
            final UsbPrinterConfig usbPrinterConfig = (UsbPrinterConfig) printerConfig;
            // A zero vendor or product id is rejected with an error message before any device open
            // is attempted.
            if (usbPrinterConfig.getProductId() == 0 || usbPrinterConfig.getVendorId() == 0) {
                response.errorMessage = "请先关联打印机";
                response.success = false;
            } else {
                final UsbConfig usbConfig = new UsbConfig(usbPrinterConfig.getVendorId(), usbPrinterConfig.getProductId());
                // One-element arrays let the anonymous callbacks hand results back to this method,
                // because captured locals must be effectively final.
                final UsbDeviceWrapper[] devices = new UsbDeviceWrapper[1];
                final int[] invoked = new int[]{0};
                Executors.getInstance().background(new Runnable() {
                    @Override
                    public void run() {
                        UsbManager.getInstance().openDevice(usbConfig, new UsbDeviceCallback() {
                            @Override
                            public void onOpenSucceed(UsbConfig usbConfig, UsbDeviceWrapper deviceWrapper) {
                                // The flag is set before notifying, so a waiter that wakes up
                                // finds it set. If the callback runs before the caller reaches
                                // wait, the loop below sees the flag and never waits.
                                invoked[0] = 1;
                                devices[0] = deviceWrapper;
                                synchronized (signal) {
                                    signal.notifyAll();
                                }
                            }

                            @Override
                            public void onOpenFailed(UsbConfig usbConfig, String errorMessage) {
                                invoked[0] = 1;
                                // Failure writes success and the message straight into the
                                // response. devices[0] stays null, so the check after the wait
                                // sets success false again and keeps this message.
                                response.success = false;
                                response.errorMessage = errorMessage;
                                synchronized (signal) {
                                    signal.notifyAll();
                                }
                            }
                        });
                    }
                });

                // Any exception from wait, an interrupt included, is swallowed and the loop goes
                // on, so the caller only leaves once invoked[0] is 1.
                synchronized (signal) {
                    while (invoked[0] == 0) {
                        try {
                            signal.wait();
                        } catch (Exception ignore) {
                        }
                    }
                }

                // A null device covers both failure and a success callback that passed a null
                // wrapper.
                if (devices[0] != null) {
                    response.success = true;
                    response.printer = new UsbPrinter(devices[0]);
                } else {
                    response.success = false;
                }
            }
        } else if (printerConfig instanceof SerialPortPrinterConfig) {
            // The primary ABI must equal "armeabi-v7a" exactly. For example, "arm64-v8a" takes the
            // error branch.
            if(!Build.CPU_ABI.contentEquals("armeabi-v7a")){
                response.errorMessage = "不支持非armeabi-v7a类型的设备";
                response.success = false;
            } else {
                SerialPortPrinterConfig serialPortPrinterConfig = (SerialPortPrinterConfig) printerConfig;
                HdxSerialPortDevice hdxSerialPortDevice = new HdxSerialPortDevice(serialPortPrinterConfig.getSerialPortPath(), serialPortPrinterConfig.getBaudRate(), 0);
                response.success = true;
                response.printer = new SerialPortPrinter(hdxSerialPortDevice);
            }
        } else if (printerConfig instanceof NetworkPrinterConfig) {
            NetworkPrinterConfig networkPrinterConfig = (NetworkPrinterConfig) printerConfig;
            // TextUtils.isEmpty is true for both null and "", so either one gets the error
            // message.
            if ((TextUtils.isEmpty(networkPrinterConfig.getIp()))) {
                response.errorMessage = "请先设置IP";
                response.success = false;
            } else {
                NetworkPrinter networkPrinter = new NetworkPrinter(networkPrinterConfig.getIp(), networkPrinterConfig.getPort(), networkPrinterConfig.getTimeout());
                // start followed by the output-stream check acts as a connection test. stop runs
                // in both outcomes, so on success the response holds a printer that has already
                // been stopped.
                networkPrinter.start();
                if (networkPrinter.getOutputStream() == null) {
                    response.errorMessage = "无法连接网络打印机，请检查IP";
                    response.success = false;
                } else {
                    response.success = true;
                    response.printer = networkPrinter;
                }
                networkPrinter.stop();
            }
        } else if (printerConfig instanceof BluetoothPrinterConfig) {

            final BluetoothPrinterConfig bluetoothPrinterConfig = (BluetoothPrinterConfig) printerConfig;
            final BluetoothDeviceWrapper[] devices = new BluetoothDeviceWrapper[1];

            final BluetoothConfig bluetoothConfig = new BluetoothConfig(bluetoothPrinterConfig.getBluetoothName(), bluetoothPrinterConfig.getBluetoothAddress());
            final int[] invoked = new int[]{0};
            Executors.getInstance().background(new Runnable() {
                @Override
                public void run() {
                    Bluetooth.getInstance().openDevice(bluetoothConfig, new BluetoothDeviceCallback() {
                        @Override
                        public void onOpenSucceed(BluetoothConfig bluetoothConfig, BluetoothDeviceWrapper deviceWrapper) {
                            invoked[0] = 1;
                            devices[0] = deviceWrapper;
                            synchronized (signal) {
                                signal.notifyAll();
                            }
                        }

                        @Override
                        public void onOpenFailed(BluetoothConfig bluetoothConfig) {
                            invoked[0] = 1;
                            synchronized (signal) {
                                signal.notifyAll();
                            }
                        }
                    });
                }
            });

            synchronized (signal) {
                while (invoked[0] == 0) {
                    try {
                        signal.wait();
                    } catch (Exception ignore) {
                    }
                }
            }

            if (devices[0] != null) {
                response.success = true;
                response.printer = new BluetoothPrinter(devices[0]);
            } else {
                response.success = false;
            }
        }
        return response;
    }
}
