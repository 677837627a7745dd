/*
 * Holds one Bitmap in a public static field that any code in the process can read or replace.
 */
package com.baidu.idl.face.platform.decode;

import android.graphics.Bitmap;

public class AppBitmap {
    public static Bitmap bitMap;
}
