/*
 * Returns a device identifier: the hardware serial where it can be read, otherwise the ANDROID_ID
 * secure setting. Any exception is printed, and the value gathered so far, initially the empty
 * string, is returned.
 */
package com.melvenex.canteen.http.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

public class SnUtil {
    public static String getSnNumber(Context context) {
        String serialNumber = "";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, the serial comes from Build.getSerial only when
                // READ_PHONE_STATE is granted; otherwise it stays empty.
                if (context != null && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    serialNumber = Build.getSerial();
                }
            } else {
                serialNumber = Build.SERIAL;
            }

            // Falls back when the serial is empty, "unknown", or one of the listed literals,
            // compared in lower case; with a null context no fallback happens.
            if (context != null && (TextUtils.isEmpty(serialNumber) || serialNumber.toLowerCase().equals("unknown")
                    || serialNumber.toLowerCase().equals("rk3399")|| serialNumber.toLowerCase().equals("rk3399_all")||serialNumber.toLowerCase().equals("rk3288")|| serialNumber.toLowerCase().equals("rk3288_all"))) {
                serialNumber = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return serialNumber;
        }
    }
}
