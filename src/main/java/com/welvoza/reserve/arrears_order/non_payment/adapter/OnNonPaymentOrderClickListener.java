/*
 * Callback for a tap on a whole row, receiving the bound PaymentOrder or OfflinePaymentOrder.
 */
package com.welvoza.reserve.arrears_order.non_payment.adapter;

public interface OnNonPaymentOrderClickListener {
    void onOrderClick(Object item);
}
