package com.syvotro.android.network_printer;

import com.syvotro.android.printer.entity.PrinterConfig;

/**
 * A printer reached over TCP at ip:port; timeout is the connect timeout in milliseconds.
 */
public class NetworkPrinterConfig extends PrinterConfig {

    private String ip;
    private int port;
    private long timeout;

    public NetworkPrinterConfig(String ip, int port, long timeout) {
        this.ip = ip;
        this.port = port;
        this.timeout = timeout;
    }

    @Override
    public String getType() {
        return "网络打印机";
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public long getTimeout() {
        return timeout;
    }
}
