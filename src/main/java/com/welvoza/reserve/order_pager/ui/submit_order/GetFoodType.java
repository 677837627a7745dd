/*
 * Enumerates four ways of getting food as plain constants with no data.
 */
package com.welvoza.reserve.order_pager.ui.submit_order;

public enum GetFoodType {
    TANG_SHI,
    ZI_TI,
    CAN_GUI,
    WAI_MAI
}
