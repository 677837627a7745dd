/*
 * Receives flow-record results on the UI executor, between the startRequest and finishRequest
 * calls it inherits from IRequestLoadingOutPort.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.http.IRequestLoadingOutPort;

import java.util.Map;

/**
 *    desc   : 客流记录数据出口
 */
public interface FlowRecordOutputPort extends IRequestLoadingOutPort {
    /**
     * Both maps are empty when the reply has no entry for the store. Either map may be null when
     * the entry lacks it.
     */
    void getFlowRecordSuccess(Map<String, Double> inFlowMap, Map<String, Double> outFlowMap);
    void getFlowRecordFailed(String errorMessage);
}
