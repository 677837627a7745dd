/*
 * Gateway result; resultStr carries payStatus, which the presenter shows for codes 0 and 2.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.interactor;

public class RePayOrderResponse {
    public boolean success;
    public String errorMessage;

    public int result;
    public String resultStr;
}
