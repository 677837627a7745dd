/*
 * Picks the scale connection: wired serial over USB, or Bluetooth.
 */
package com.syvotro.android.scale;

public enum  ScaleType {
    /**
     * 有线串口
     */
    USB,
    /**
     * 蓝牙
     */
    BLUETOOTH;
}
