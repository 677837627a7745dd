/*
 * Fetches in-flow and out-flow records for a store id string between two long bounds.
 */
package com.welvoza.reserve.flow.gateway;

import java.util.List;
import java.util.Map;

/**
 *    desc   : 合作门店记录接口
 */
public interface FlowRecordGateway {
    List<Map<String, Double>> toGetFlowRecord(String shopIds, long numDate1, long numDate2);
}
