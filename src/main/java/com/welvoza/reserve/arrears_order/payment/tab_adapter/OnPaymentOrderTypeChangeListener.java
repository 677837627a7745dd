/*
 * Callback through which the type tab adapter reports a newly selected order type.
 */
package com.welvoza.reserve.arrears_order.payment.tab_adapter;

import com.welvoza.reserve.arrears_order.payment.PaymentOrderType;

public interface OnPaymentOrderTypeChangeListener {
    void onTypeChange(PaymentOrderType orderType);
}
