/*
 * Converts money between fen (hundredths) and yuan, as numbers or strings. Formatting always shows
 * two decimals.
 */
package com.welvoza.reserve.utils;

import android.icu.math.BigDecimal;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class ChangeMoneyUtil {
    // 以元为单位，强制保留2位小数点
    public static String changeFenToYuan(int fen) {
        DecimalFormat df1 = new DecimalFormat("0.00");
        return df1.format(fen/100.0);
    }

    public static String changeFenToYuan(String fen) {
        DecimalFormat df1 = new DecimalFormat("0.00");
        // A null or empty string gives "0.00". Parsing goes through Float, so non-numeric text
        // throws NumberFormatException.
        if (TextUtils.isEmpty(fen)) {
            return df1.format(Float.valueOf("0"));
        } else {
            return df1.format(Float.valueOf(fen)/100.0f);
        }
    }

    // 元转成分，直接截断小数部分
    public static int changeYuanToFen(double yuan) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.29 becomes exactly 29.
        // intValue then drops any remaining fraction: 12.349 gives 1234.9, which becomes 1234.
        return Integer.valueOf(BigDecimal.valueOf(yuan).movePointRight(2).intValue());
    }

    public static int changeYuanToFen(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // Example "0.29": 0.29*100 is slightly below 29, its fractional part rounds to 1.0, not 0,
        // so the double overload returns 29. With "12.5", the fraction is 0 and the cast gives
        // 1250. Text without "." is multiplied directly: "12" gives 1200.
        if (s.indexOf(".") != -1) {
            double dTemp = Double.valueOf(s) * 100;
            double rTemp = ChangeMoneyUtil.round(dTemp % 1, 2, BigDecimal.ROUND_HALF_UP);
            if (rTemp == 0) {
                return Integer.valueOf(String.valueOf((long) dTemp));
            } else {
                return changeYuanToFen(Double.parseDouble(s));
            }
        } else {
            return Integer.valueOf(s) * 100;
        }
    }

    public static double round(double value, int decimalPlaces, int roundingMode) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlaces, roundingMode);
        double d = bd.doubleValue();
        return d;
    }

    /**
     * 解决以科学计数法记录的数转化为int
     * @param value
     * @return
     */
    public static int doubleFormatToInt(Double value) {
        if (value == null) {
            return 0;
        }
        DecimalFormat format = new DecimalFormat("#");
        String myStr = format.format(value);
        return Integer.valueOf(myStr);
    }
}
