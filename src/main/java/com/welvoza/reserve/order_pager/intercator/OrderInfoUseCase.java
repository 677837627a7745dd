/*
 * Keeps the pick-up time chosen when an order is submitted, in an OrderInfoEntity owned by this
 * instance, for later reads through getSubmitOrderGetFoodTime.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.order_pager.entity.OrderInfoEntity;

/**
 * 订单信息,存放提交订单时的领餐时间
 */
public class OrderInfoUseCase implements IOrderInfoInputPort {

    private OrderInfoEntity entity = new OrderInfoEntity();

    @Override
    public void setSubmitOrderGetFoodTime(String getFoodTime) {
        entity.getFoodTime = getFoodTime;
    }

    @Override
    public String getSubmitOrderGetFoodTime() {
        return entity.getFoodTime;
    }

}
