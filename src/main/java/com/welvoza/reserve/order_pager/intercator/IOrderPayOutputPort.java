/*
 * Callbacks for paying one order: started, succeeded with the payment entity, or failed.
 */
package com.welvoza.reserve.order_pager.intercator;

import com.welvoza.reserve.order_pager.entity.OrderPayEntity;

public interface IOrderPayOutputPort {

    void toStartOrderPay();

    void orderPaySuccess(OrderPayEntity entity);

    void orderPayFailed();

}
