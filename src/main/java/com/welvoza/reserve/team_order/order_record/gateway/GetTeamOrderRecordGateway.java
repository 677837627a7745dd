package com.welvoza.reserve.team_order.order_record.gateway;

import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordResponse;

/**
 * 团体订餐记录
 */
public interface GetTeamOrderRecordGateway {
    /**
     * 团体订餐记录
     * @param createUserId 创建人ID
     * @param createUserName 创建人名称
     * @param start 页码
     * @param limit 每页条数
     * @return 查询结果
     */
    GetTeamOrderRecordResponse getTeamOrderList(String createUserId, String createUserName, int start, int limit);
}
