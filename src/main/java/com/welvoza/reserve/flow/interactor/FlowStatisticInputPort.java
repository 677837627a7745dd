/*
 * Starts a flow-statistics request for a store id string; results arrive through
 * FlowStatisticOutputPort.
 */
package com.welvoza.reserve.flow.interactor;

/**
 *    desc   : 客流统计数据交互入口
 */

public interface FlowStatisticInputPort {
    void toGetFlowStatistic(String mrjStoreIds);
}
