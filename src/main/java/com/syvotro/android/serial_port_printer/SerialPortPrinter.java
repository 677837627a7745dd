package com.syvotro.android.serial_port_printer;

import com.syvotro.android.printer.BasePrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Printer on a serial port that the device opened already. A port that failed to open gives null
 * streams, so print does nothing and read returns an empty array.
 */
public class SerialPortPrinter extends BasePrinter {

    private SerialPortDevice device;

    public SerialPortPrinter(SerialPortDevice device) {
        this.device = device;
    }

    @Override
    public void start() {
    }

    @Override
    public void print(byte[] bytes) {
        OutputStream outputStream = device.getOutputStream();
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes only bytes already waiting, so a printer that sends no reply does not block the job.
     */
    @Override
    public byte[] read(int n) {
        InputStream inputStream = device.getInputStream();
        if (inputStream == null) {
            return new byte[0];
        }
        try {
            byte[] buffer = new byte[Math.min(n, inputStream.available())];
            inputStream.read(buffer);
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public void stop() {
        OutputStream outputStream = device.getOutputStream();
        try {
            if (outputStream != null) {
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        device.close();
    }
}
