/*
 * Abstraction over a serial port that gives access to its output and input streams and lets the
 * caller close it.
 */
package com.syvotro.android.serial_port_printer;

import java.io.InputStream;
import java.io.OutputStream;

public interface SerialPortDevice {

    OutputStream getOutputStream();

    InputStream getInputStream();

    void close();
}
