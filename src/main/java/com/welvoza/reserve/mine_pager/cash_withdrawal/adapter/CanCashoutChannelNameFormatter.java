/*
 * Turns a channel or pay-type code into its label: 2 gives "微信", and any other code gives "未知".
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter;

public class CanCashoutChannelNameFormatter {
    public static String format(int channelType) {
        switch (channelType) {
            case 2:
                return "微信";
            default:
                return "未知";
        }
    }
}
