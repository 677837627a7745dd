/*
 * Adapts an HdxSerialPort to the SerialPortDevice interface by opening the port in the constructor
 * and passing stream access and closing through to it. If opening throws IOException, the stack
 * trace is printed and the port stays null. After that, both getters return null and close does
 * nothing.
 */
package com.syvotro.android.serial_port_printer;

import android_serialport_api.HdxSerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HdxSerialPortDevice implements SerialPortDevice{

    private HdxSerialPort serialPort;

    public HdxSerialPortDevice(String device, int baudRate, int flags) {
        try {
            serialPort = new HdxSerialPort(device, baudRate, flags);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public OutputStream getOutputStream() {
        if (serialPort != null) {
            return serialPort.getOutputStream();
        }
        return null;
    }

    @Override
    public InputStream getInputStream() {
        if (serialPort != null) {
            return serialPort.getInputStream();
        }
        return null;
    }

    @Override
    public void close() {
        if (serialPort != null) {
            serialPort.close();
        }
    }

}
