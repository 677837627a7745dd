/*
 * Starts a flow-record request for a store id string over two long bounds; results arrive through
 * FlowRecordOutputPort.
 */
package com.welvoza.reserve.flow.interactor;

/**
 *    desc   : 客流记录数据交互入口
 */

public interface FlowRecordInputPort {
    void toGetFlowRecord(String mrjStoreIds, long startDate, long endDate);
}
