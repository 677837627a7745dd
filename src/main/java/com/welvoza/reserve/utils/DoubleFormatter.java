/*
 * Turns doubles into decimal strings. format and formatWithoutZero cut digits without rounding,
 * while the precision variants first round half-up to n places. The WithoutZero variants then
 * strip trailing zeros and a dangling point.
 */
package com.welvoza.reserve.utils;

import java.math.BigDecimal;
import java.util.Locale;

public class DoubleFormatter {
    // 保留两位小数
    public String format(double f) {
        // %f always gives six decimals, and Locale.CHINA keeps "." as the separator. The fraction
        // is cut to two digits, so 2.789 becomes "2.789000" and then "2.78", with no rounding.
        String result = String.format(Locale.CHINA,"%f", f);
        String[] tempList = result.split("\\.");
        if ((tempList.length == 2) && (tempList[1].length() > 2)) {
            result = tempList[0] + "." + tempList[1].substring(0, 2);
        }
        return result;
    }

    // 保留两位小数
    public String formatWithoutZero(double f) {
        String t = format(f);
        String n = "";
        if (t.contains(".")) {
            String[] tArray = t.split("\\.");
            n = tArray[0];
            String d = tArray[1];
            // Strips trailing zeros, so "2.50" becomes "2.5" and "3.00" becomes "3".
            while (d.length() > 0 && (d.endsWith("0") || d.endsWith("."))) {
                d = d.substring(0, d.length() - 1);
            }
            if (d.length() > 0) {
                n = n + "." + d;
            }
        } else {
            n = t;
        }
        return n;
    }

    // 保留n位小数
    public String formatWithPrecision(double f, int n) {
        // 先按n位小数四舍五入
        double doublePrecision = new BigDecimal("" + f).setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The BigDecimal is built from the text of f, so 2.675 with n=2 rounds half-up to 2.68. It
        // is then printed with %f and cut to n digits.
        String result = String.format(Locale.CHINA,"%f", doublePrecision);
        String[] tempList = result.split("\\.");
        if ((tempList.length == 2) && (tempList[1].length() > n)) {
            result = tempList[0] + "." + tempList[1].substring(0, n);
        }
        return result;
    }

    // 保留n位小数
    public String formatWithoutZeroWithPrecision(double f, int n) {
        // Rounds to n places, then trims trailing zeros in the same way as formatWithoutZero.
        String t = formatWithPrecision(f, n);
        String result = "";
        if (t.contains(".")) {
            String[] tArray = t.split("\\.");
            result = tArray[0];
            String d = tArray[1];
            while (d.length() > 0 && (d.endsWith("0") || d.endsWith("."))) {
                d = d.substring(0, d.length() - 1);
            }
            if (d.length() > 0) {
                result = result + "." + d;
            }
        } else {
            result = t;
        }
        return result;
    }
}
