/*
 * Callback fired when a tab click switches the order type.
 */
package com.welvoza.reserve.host_meal.tab_adapter;

import com.welvoza.reserve.host_meal.HostMealOrderType;

public interface OnHostMealTypeChangeListener {
    void onTypeChange(HostMealOrderType currentOrderType);
}
