/*
 * Receives the statistics DTO or the failure text on the UI executor, between the startRequest and
 * finishRequest calls inherited from IRequestLoadingOutPort.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.flow.dto.MrjFlowDto;
import com.welvoza.reserve.http.IRequestLoadingOutPort;

/**
 *    desc   : 客流数据出口
 */
public interface FlowStatisticOutputPort extends IRequestLoadingOutPort {
    /**
     * Never called with null, although single Long fields inside the DTO may be null.
     */
    void getFlowStatisticSuccess(MrjFlowDto mrjFlowDto);
    /**
     * errorMessage can be null when the server reported failure without text.
     */
    void getFlowStatisticFailed(String errorMessage);
}
