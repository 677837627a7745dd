/*
 * Receives the data object behind a tapped order row, typed only as Object.
 */
package com.welvoza.reserve.arrears_order.payment.adapter;

public interface OnPaymentOrderClickListener {
    void onOrderClick(Object order);
}
