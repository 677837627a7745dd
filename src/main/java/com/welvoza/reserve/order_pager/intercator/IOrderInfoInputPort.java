/*
 * Stores and returns the pick-up time chosen when submitting an order.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderInfoInputPort {

    //提交订单时领餐时间
    void setSubmitOrderGetFoodTime(String getFoodTime);

    String getSubmitOrderGetFoodTime();
}
