package com.syvotro.android.serial_port_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * A printer on a serial port, such as /dev/ttyS1, at the given baud rate.
 */
public class SerialPortPrinterConfig extends PrinterConfig {

    private String serialPortPath;
    private int baudRate;

    public SerialPortPrinterConfig(String serialPortPath, int baudRate) {
        this.serialPortPath = serialPortPath;
        this.baudRate = baudRate;
    }

    @Override
    public String getType() {
        return "串口打印机";
    }

    public String getSerialPortPath() {
        return serialPortPath;
    }

    public int getBaudRate() {
        return baudRate;
    }
}
