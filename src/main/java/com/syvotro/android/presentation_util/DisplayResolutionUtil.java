/*
 * Reports display sizes in several units. The Context-based methods read the resources'
 * DisplayMetrics and Configuration and return numbers or "WxH" strings. The Display-based methods
 * find a display's full pixel size, by reflection on newer releases, and compute its diagonal in
 * inches from that size and the dpi of each axis. Private overloads wrap the two DisplayMetrics
 * sources.
 */
package com.syvotro.android.presentation_util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.Locale;

/**
 * 显示屏分辨率
 */
public class DisplayResolutionUtil {
    /**
     * 获取宽高 - 物理像素
     */
    public static String getWidthHeightInPixel(Context context) {
        // Locale.CHINA fixes the formatting locale, giving for example "1080x1920".
        return String.format(Locale.CHINA, "%dx%d", getWidthPixels(context), getHeightPixels(context) );
    }

    /**
     * 获取宽高 - Dp
     */
    public static String getWidthHeightInDp(Context context) {
        float density = getDensity(context);
        float dpWidth = getWidthPixels(context) / density;
        float dpHeight = getHeightPixels(context) / density;
        // Pixels divided by density, rounded by %.0f: 1080x1920 px at density 3.0 gives "360x640".
        return String.format(Locale.CHINA, "%.0fx%.0f", dpWidth,dpHeight );
    }

    /**
     * 获取可用宽高 - Dp
     */
    public static String getAvailableWidthAndHeightInDp(Context context){
        // Unlike the dp method above, these values come from Configuration, the space available to
        // the app, and are already whole dp.
        return getAvailableWidth(context)+"x"+getAvailableHeight(context);
    }

    /**
     * 获取可用宽度 - Dp
     */
    public static int getAvailableWidth(Context context){
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /**
     * 获取可用高度 - Dp
     */
    public static int getAvailableHeight(Context context){
        return context.getResources().getConfiguration().screenHeightDp;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    public static double getInches(Display display) {
        DisplayMetrics displayMetrics = getDisplayMetrics(display);
        // Diagonal by Pythagoras over the inch length of each axis: 1920x1080 px at 160 dpi gives
        // 12 and 6.75 in, so about 13.77 in.
        return Math.sqrt(
                Math.pow(getPhysicalPixelWidth(display) / displayMetrics.xdpi, 2) +
                        Math.pow(getPhysicalPixelHeight(display) / displayMetrics.ydpi, 2)
        );
    }

    ///////////////////////////////////////////////////////////////////////////////////

    public static int getPhysicalPixelWidth(Display display) {
        // Stays 0 when the reflective call fails for any reason.
        int width = 0;
        // 尽可能的使用Android更高版本提供的方法，避免兼容性问题
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                // On API 14 to 16 the raw width comes from getRawWidth, reached by reflection.
                width = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
            } catch (Exception e) {
                // Do nothing
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point outPoint = new Point();
                // From API 17 on, getRealSize fills the Point with the full size, including areas
                // such as system bars that widthPixels can leave out.
                Display.class.getMethod("getRealSize", Point.class).invoke(display, outPoint);
                width = outPoint.x;
            } catch (Exception e) {
                // Do nothing
            }
        } else {
            // Before API 14 it falls back to getMetrics, which can be smaller than the real panel.
            width = getWidthPixels(display);
        }
        return width;
    }

    public static int getPhysicalPixelHeight(Display display) {
        // Height follows the same three release bands as the width above, again staying 0 on
        // failure.
        int height = 0;
        // 尽可能的使用Android更高版本提供的方法，避免兼容性问题
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                height = (Integer) Display.class.getMethod("getRawHeight").invoke(display);
            } catch (Exception e) {
                // Do nothing
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            try {
                Point outPoint = new Point();
                Display.class.getMethod("getRealSize", Point.class).invoke(display, outPoint);
                height = outPoint.y;
            } catch (Exception e) {
                // Do nothing
            }
        } else {
            height = getHeightPixels(display);
        }
        return height;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    private static int getWidthPixels(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    private static int getHeightPixels(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    private static int getWidthPixels(Display display) {
        DisplayMetrics dm = getDisplayMetrics(display);
        return dm.widthPixels;
    }

    private static int getHeightPixels(Display display) {
        DisplayMetrics dm = getDisplayMetrics(display);
        return dm.heightPixels;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    private static float getDensity(Context context) {
        DisplayMetrics metrics = getDisplayMetrics(context);
        return metrics.density;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        Resources systemRes = context.getResources();
        return systemRes.getDisplayMetrics();
    }

    private static DisplayMetrics getDisplayMetrics(Display display) {
        // A fresh DisplayMetrics is filled for this display, independent of the Context resources
        // used by the overloads above.
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }
}
