/*
 * Single shared access point that owns one Bluetooth and one USB scale source and returns one of
 * them by ScaleType. getInstance creates the object on first use, init creates and starts both
 * sources, and getScale returns null for USB or BLUETOOTH until init has run.
 */
package com.syvotro.android.scale;

import android.content.Context;

import com.syvotro.android.scale.bluetooth.BluetoothScaleUseCase;
import com.syvotro.android.scale.callback.ScaleCallback;
import com.syvotro.android.scale.usb.UsbScaleUseCase;

public class ScaleTools {

    private BluetoothScaleUseCase bluetoothScaleUseCase;
    private UsbScaleUseCase usbScaleUseCase;

    /**
     * A repeat call keeps the same source objects but runs their init again, which gives each a
     * new reader and so drops callbacks added before.
     */
    public void init(Context context) {
        if (bluetoothScaleUseCase == null) {
            bluetoothScaleUseCase = new BluetoothScaleUseCase();
        }
        if (usbScaleUseCase == null) {
            usbScaleUseCase = new UsbScaleUseCase();
        }
        bluetoothScaleUseCase.init(context);
        usbScaleUseCase.init(context);
    }

    private ScaleTools() {
    }


    private static ScaleTools instance;

    public static ScaleTools getInstance() {
        if (instance == null) {
            instance = new ScaleTools();
        }
        return instance;
    }

    public ScaleInputPort getScale(ScaleType scaleType) {
        switch (scaleType) {
            case USB:
                return usbScaleUseCase;
            case BLUETOOTH:
                return bluetoothScaleUseCase;
            default:
                return new StubScale();
        }

    }

    private static class StubScale implements ScaleInputPort {

        @Override
        public void addOutputPort(ScaleCallback callback) {

        }

        @Override
        public void removeOutputPort(ScaleCallback callback) {

        }

    }

}
