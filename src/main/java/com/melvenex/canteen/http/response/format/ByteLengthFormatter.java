/*
 * Scales a byte count by powers of 1000 or 1024 and prints one decimal, e.g. 1536 with si false
 * gives exp 1 and "1.5 KiB".
 */
package com.melvenex.canteen.http.response.format;

import java.util.Locale;

/**
 * 字节数的可读形式，如 1.5 kB (si) 或 1.5 KiB。
 */
public class ByteLengthFormatter {
    public static String format(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        // Counts below one unit, negatives included, print as whole bytes.
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.CHINA, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }
}
