/*
 * Registry of order-list output ports, plus calls that ask them to refresh one list or all lists.
 */
package com.welvoza.reserve.order_pager.intercator;

public interface IOrderListNotifyDataSetChangedInputPort {

    //添加输出端
    void addOrderListOutPort(IOrderListNotifyDataSetChangedOutPort outPort);

    //删除所有输出端
    void removeAllOutPort();

    // 通知需要刷新待支付列表
    void notifyWaitPayList();

    // 通知需要刷新成功订单列表
    void notifySuccessList();

    // 通知需要刷新取餐订单列表
    void notifyTakemealsList();

    // 通知需要刷新所有列表
    void notifyAllOrderList();

}
