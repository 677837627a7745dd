/*
 * Shared Bluetooth constants; the UUID is the service record that the device wrapper opens its
 * RFCOMM socket with.
 */
package com.syvotro.android.bluetooth;

import java.util.UUID;

public class BluetoothConstant {
    /**
     * 蓝牙名称：
     */
    public static final String BT_NAME = "ZQSY_BT";
    /**
     * 蓝牙识别 UUID ，正常不要改动。默认：00001101-0000-1000-8000-00805F9B34FB
     */
    public static final UUID BT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
}
