package com.welvoza.reserve.utils;

import java.math.BigDecimal;

public class MoneyUtils {

    /**
     * Converts an amount in fen to yuan with two decimals, e.g. "1234" gives "12.34".
     */
    public static String fenToYuan(String fen) {
        return new BigDecimal(fen).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
