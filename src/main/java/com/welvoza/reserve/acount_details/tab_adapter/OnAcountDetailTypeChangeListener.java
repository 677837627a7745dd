/*
 * Callback that the tab adapter calls with the newly selected filter, only when the selection
 * actually changes.
 */
package com.welvoza.reserve.acount_details.tab_adapter;

public interface OnAcountDetailTypeChangeListener {

    void onTypeChange(AcountDetailType currentOrderType);
}
