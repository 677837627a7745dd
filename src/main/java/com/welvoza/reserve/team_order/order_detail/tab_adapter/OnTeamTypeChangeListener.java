/*
 * Callback through which the type tabs announce the newly selected order type to other modules.
 */
package com.welvoza.reserve.team_order.order_detail.tab_adapter;

import com.welvoza.reserve.team_order.order_detail.TeamOrderType;

public interface OnTeamTypeChangeListener {
    /**
     * 通知外部模块类型变更
     * @param currentRoomsOrderType 订单的状态
     */
    void onTypeChange(TeamOrderType currentRoomsOrderType);
}
