// Stand-in for the vendor serial port library (android_serialport_api.HdxSerialPort). Opening a
// port needs the vendor's native code and a device, neither of which is here, so the constructor
// throws IOException, as the library does when the port cannot be opened.
package android_serialport_api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HdxSerialPort {

    public HdxSerialPort(String device, int baudrate, int flags) throws IOException {
        throw new IOException("no serial port device: " + device);
    }

    public InputStream getInputStream() {
        return null;
    }

    public OutputStream getOutputStream() {
        return null;
    }

    public void close() {
    }
}
