/*
 * Callback that receives the order behind a tapped row in HostMealOrderAdapter.
 */
package com.welvoza.reserve.host_meal.adapter;

import com.welvoza.reserve.host_meal.entity.HostMealOrder;

public interface OnHostMealOrderClickListener {
    void onOrderClick(HostMealOrder order);
}
