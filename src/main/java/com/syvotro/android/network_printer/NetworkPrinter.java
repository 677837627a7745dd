/*
 * Sends raw bytes to a printer over a TCP socket and reads its replies. start opens the socket
 * with a connect timeout and keeps its output and input streams; print writes to the output
 * stream, read reads from the input stream, and stop flushes and closes both streams and the
 * socket. Errors in each method are printed as stack traces instead of being thrown. If the first
 * start fails, the streams stay null, so print then drops the data and read returns an empty
 * array. start must therefore run before print or read.
 */
package com.syvotro.android.network_printer;

import com.syvotro.android.printer.BasePrinter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class NetworkPrinter extends BasePrinter {

    /**
     * Connect timeout in milliseconds, as Socket.connect takes it.
     */
    private static final long DEFAULT_CONNECT_TIMEOUT = 250;

    private String ip;
    private int port;

    private Socket client;
    private OutputStream outputStream;
    private InputStream inputStream;

    // 连接超时
    private long timeout;

    public NetworkPrinter(String ip, int port, long timeout) {
        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }

    public NetworkPrinter(String ip, int port) {
        this(ip, port, DEFAULT_CONNECT_TIMEOUT);
    }

    @Override
    public void start() {
        try {
            Socket client = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(ip, port);
            // The long timeout is narrowed to int. A timeout of zero makes connect wait with no
            // limit.
            client.connect(socketAddress, (int) timeout);
            // The field is set only after connect succeeds, so a failed connect leaves the earlier
            // socket and streams in place.
            this.client = client;
            outputStream = client.getOutputStream();
            inputStream = this.client.getInputStream();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        // Flushes pending bytes before closing. The socket is closed even if an earlier step
        // throws an IOException.
        try {
            if (outputStream != null) {
                outputStream.flush();
                outputStream.close();
            }
            // If flush throws, this close is skipped, but closing the socket in the finally block
            // also closes its streams.
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (client != null) {
                    client.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void print(byte[] data) {
        try {
            // Before a successful start there is no stream, so the data is dropped without an
            // error.
            if (outputStream == null) {
                return;
            }
            outputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] read(int maxCount) {
        if (inputStream == null) {
            return new byte[0];
        }
        // The returned array holds only the bytes actually read. A negative maxCount throws.
        byte[] buffer = new byte[maxCount];
        int count = 0;
        try {
            // Blocks until at least one byte arrives. At end of stream it returns -1 and an
            // IOException leaves count at 0; both give an empty array below. With maxCount 16 and
            // 3 bytes received, a 3-byte array is returned.
            count = inputStream.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Arrays.copyOf(buffer, Math.max(count, 0));
    }

    /**
     * Null until start has connected.
     */
    public OutputStream getOutputStream() {
        return outputStream;
    }

}
