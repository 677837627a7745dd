package com.welvoza.reserve.team_order.order_detail.interactor;

import com.welvoza.reserve.team_order.order_detail.entity.TeamOrder;

import java.util.List;

/**
 * Callbacks for a team order list request; the use case calls each of them through its response
 * executor.
 */
public interface GetRoomsOrderListOutputPort {
    /**
     * 开始
     */
    void startRequesting();

    /**
     * 成功
     * @param roomsOrderList 订单集合
     * @param previousPage   上一次请求数据的分页
     */
    void succeed(List<TeamOrder> roomsOrderList, int previousPage);

    /**
     * 失败
     * @param errorMessage 错误消息
     */
    void failed(String errorMessage);
}
