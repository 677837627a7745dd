/*
 * Callbacks for an order cancel: started, succeeded, or failed with a message.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderCancelOutputPort {

    void toStartOrderCancel();

    void orderCancelSuccess();

    void orderCancelFailed(String error_message);

}
