/*
 * Receives the store list or the failure text on the UI executor, between the startRequest and
 * finishRequest calls inherited from IRequestLoadingOutPort.
 */
package com.welvoza.reserve.flow.interactor;

import com.welvoza.reserve.flow.dto.MrjStoreDto;
import com.welvoza.reserve.http.IRequestLoadingOutPort;

import java.util.List;

/**
 *    desc   : 合作门店列表数据出口
 */
public interface FlowShopListOutputPort extends IRequestLoadingOutPort {
    /**
     * list is never null here, but it may be empty.
     */
    void getFlowShopListSuccess(List<MrjStoreDto> list);
    /**
     * errorMessage can be null when the server flagged failure without any text.
     */
    void getFlowShopListFailed(String errorMessage);
}
