/*
 * Maps a pay-type code to an icon resource: code 2 gets the WeChat icon, and every other code gets
 * the default icon.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter;

import com.welvoza.reserve.R;

public class CanCashoutChannelIconFormatter {
    public static int format(int payType) {
        switch (payType) {
            case 2:
                return R.mipmap.wechat_icon;
            default:
                return R.mipmap.default_icon;
        }
    }
}
