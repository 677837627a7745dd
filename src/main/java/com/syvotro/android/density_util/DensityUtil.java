/*
 * Rewrites the density values in the display metrics of the application and of one activity, so
 * that the screen's pixel width spans the given number of density-independent units while the
 * original ratio of font scale to density is kept.
 */
package com.syvotro.android.density_util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 按设计宽度重新计算屏幕密度，使屏幕宽度等于给定的宽度值
 */
public class DensityUtil {

    private static final DensityUtil ourInstance = new DensityUtil();

    /**
     * Taken from the application metrics on the first call, with zero meaning not yet captured;
     * later calls must reuse these values because set overwrites the application metrics they came
     * from.
     */
    private static float originDensity;
    private static float originScaledDensity;

    public static DensityUtil getInstance() {
        return ourInstance;
    }

    private DensityUtil() {
    }

    public void set(Activity activity, float width) {
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        DisplayMetrics systemDisplayMetrics = activity.getApplication().getResources().getDisplayMetrics();
        if (originDensity == 0) {
            originDensity = systemDisplayMetrics.density;
        }
        if (originScaledDensity == 0) {
            originScaledDensity = systemDisplayMetrics.scaledDensity;
        }
        // For example, widthPixels 1080 with width 360 gives density 3.0 and densityDpi 480; an
        // original scaledDensity to density ratio of 1.2 then gives scaledDensity 3.6.
        float targetDensity = systemDisplayMetrics.widthPixels / width;
        float targetScaledDensity = originScaledDensity / originDensity * targetDensity;
        int targetDensityDpi = (int) (160 * targetDensity);
        systemDisplayMetrics.density = targetDensity;
        systemDisplayMetrics.scaledDensity = targetScaledDensity;
        systemDisplayMetrics.densityDpi = targetDensityDpi;

        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
