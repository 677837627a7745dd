package com.welvoza.reserve.order_pager.intercator;

/**
 * 刷新订单列表输出端口
 */
public interface IOrderListNotifyDataSetChangedOutPort {

    // 通知需要刷新待支付列表
    void notifyWaitPayList();

    // 通知需要刷新成功订单列表
    void notifySuccessList();

    // 通知需要刷新取餐订单列表
    void notifyTakemealsList();

    // 通知需要刷新全部列表
    void notifyAllList();

}
