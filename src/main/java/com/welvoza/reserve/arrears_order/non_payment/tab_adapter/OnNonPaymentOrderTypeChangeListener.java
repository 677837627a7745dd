/*
 * Callback for when the selected unpaid-order type changes to a new value.
 */
package com.welvoza.reserve.arrears_order.non_payment.tab_adapter;

import com.welvoza.reserve.arrears_order.non_payment.NonPaymentOrderType;

public interface OnNonPaymentOrderTypeChangeListener {
    void onTypeChange(NonPaymentOrderType type);
}
