/*
 * Holds an unfinished order's shop, amounts, status and times, and reports whether its expiry time
 * has passed.
 */
package com.welvoza.reserve.home_pager.entity;

import com.welvoza.reserve.main.ViewModel;

import java.util.Date;

public class UnDoneOrderEntity extends ViewModel {
    public int shopId;
    public String shopName;

    public String orderId;
    public int allStatus;
    public int takeFoodWay;
    public Date orderCreateTime;
    /*
        失效时间
        */
    public Date expireTime;

    /*
   订单详情
   */
    public String orderDetailDesc;

    public int totalAmount;
    public int totalPayAmount;
    public int buyerPayAmount;

    public boolean isExpire(){
        // Only whole seconds left count, and expireTime must be non-null. With 999 ms left,
        // 999/1000 is 0, so the order already counts as expired.
        long time = expireTime.getTime() - System.currentTimeMillis();
        if ( time / 1000 > 0) {
            return false;
        } else {
            return true;
        }
    }
}
