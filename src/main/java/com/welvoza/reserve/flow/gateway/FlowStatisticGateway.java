/*
 * Fetches aggregated flow statistics for a store id string.
 */
package com.welvoza.reserve.flow.gateway;

import com.welvoza.reserve.flow.dto.MrjFlowDto;

/**
 *    desc   : 合作门店客流统计接口
 */

public interface FlowStatisticGateway {
    MrjFlowDto toGetFlowStatistic(String shopIds);
}
