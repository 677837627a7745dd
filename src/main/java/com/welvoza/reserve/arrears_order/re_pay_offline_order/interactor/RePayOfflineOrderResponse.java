/*
 * Gateway result; the presenter switches on result and handles codes 0, 1 and 2.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor;

public class RePayOfflineOrderResponse {
    public boolean success;
    public String errorMessage;

    public int result;
}
