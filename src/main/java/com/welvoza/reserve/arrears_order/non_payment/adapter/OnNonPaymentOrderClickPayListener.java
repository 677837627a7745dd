/*
 * Callback for a row's pay button, receiving the bound record as an Object.
 */
package com.welvoza.reserve.arrears_order.non_payment.adapter;

public interface OnNonPaymentOrderClickPayListener {
    void onClickPay(Object item);
}
