/*
 * Wraps a UsbDevice and picks the interface and bulk endpoints used to exchange bytes with it. The
 * constructor selects endpoints, openConnection obtains a connection through the UsbManager
 * singleton, open claims the interface, and write/read use bulk transfers. So calls must go
 * constructor, openConnection, then open, write or read, and finally close.
 */
package com.syvotro.android.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

public class UsbDeviceWrapper {
    /**
     * Timeout in milliseconds passed to every bulkTransfer call.
     */
    private static final int TRANSFER_TIMEOUT = 200;
    private UsbDevice device;
    private UsbInterface usbInterface;
    private UsbEndpoint outputEndpoint;
    private UsbDeviceConnection usbDeviceConnection = null;
    private UsbEndpoint inputEndpoint;

    public UsbDeviceWrapper(UsbDevice device) {
        this.device = device;
        // 找出带输出端点的接口及其端点
        UsbInterface temporaryInterface = null;
        UsbEndpoint temporaryInputEndpoint = null;
        UsbEndpoint temporaryOutputEndpoint = null;

        // Stops at the first interface that has an OUT endpoint; within that interface, the last
        // OUT and the last IN endpoint found are kept.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            temporaryInterface = device.getInterface(i);
            int numberOfEndpoints = temporaryInterface.getEndpointCount();
            for(int j = 0; j < numberOfEndpoints; j++) {
                UsbEndpoint endpoint = temporaryInterface.getEndpoint(j);
                if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    temporaryOutputEndpoint = endpoint;
                }
                if(endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    temporaryInputEndpoint = endpoint;
                }
            }
            if (temporaryOutputEndpoint != null) {
                break;
            }
        }
        // With no OUT endpoint anywhere, every endpoint field stays null and canWriteData reports
        // false.
        if (temporaryOutputEndpoint != null) {
            usbInterface = temporaryInterface;
            outputEndpoint = temporaryOutputEndpoint;
            inputEndpoint = temporaryInputEndpoint;
        }
    }

    public UsbDevice getDevice() {
        return device;
    }

    public void open() {
        if (usbDeviceConnection != null) {
            // The true flag forces a kernel driver that holds the interface to detach before the
            // claim.
            usbDeviceConnection.claimInterface(usbInterface, true);
        }
    }

    public void close() {
        if (usbDeviceConnection != null) {
            usbDeviceConnection.releaseInterface(usbInterface);
            usbDeviceConnection.close();
        }
    }

    public void write(byte[] bytes) {
        // Needs a successful openConnection first; the transferred byte count returned by
        // bulkTransfer is discarded.
        usbDeviceConnection.bulkTransfer(outputEndpoint, bytes, bytes.length, TRANSFER_TIMEOUT);
    }

    /**
     * Returns a buffer of the requested length whatever the transfer delivered, so asking for 8
     * bytes when 3 arrive leaves the last 5 as zero. Without a connection or an IN endpoint it
     * returns an empty array.
     */
    public byte[] read(int expectedBytesLength) {
        if (usbDeviceConnection != null && inputEndpoint != null) {
            byte[] buffer = new byte[expectedBytesLength];
            usbDeviceConnection.bulkTransfer(inputEndpoint, buffer, expectedBytesLength, TRANSFER_TIMEOUT);
            return buffer;
        }
        return new byte[0];
    }

    public boolean canWriteData() {
        return outputEndpoint != null;
    }

    /**
     * openDevice yields null when the device cannot be opened, leaving the wrapper unconnected;
     * the result says whether it opened.
     */
    public boolean openConnection() {
        usbDeviceConnection = UsbManager.getInstance().getUsbManager().openDevice(device);
        return usbDeviceConnection != null;
    }

    @Override
    public String toString() {
        return device.toString();
    }
}
