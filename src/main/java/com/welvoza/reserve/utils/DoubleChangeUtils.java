package com.welvoza.reserve.utils;

import java.math.BigDecimal;

/**
 * Shows a quantity without a trailing ".0": 2.0 gives "2", 1.50 gives "1.5".
 */
public class DoubleChangeUtils {
    public static String formatDouble(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
