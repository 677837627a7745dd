package com.welvoza.reserve.order_pager.ui;

/**
 * How the diner receives the meal, as chosen in ObtianFoodTypeDialog.
 */
public enum ObtianFoodType {
    /** 堂食 */
    CANTEEN_EAT,
    /** 自提 */
    OBTAIN_SELF,
    /** 餐柜 */
    CABINET,
    /** 外卖 */
    TAKEAWAY
}
