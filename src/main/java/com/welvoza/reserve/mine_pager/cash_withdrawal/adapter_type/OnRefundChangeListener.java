/*
 * Callback from RefundTypeAdapter, called with the newly chosen refundType only when a tap changes
 * the selection.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.adapter_type;

public interface OnRefundChangeListener {

    void onTypeChange(int refundType);
}
