/*
 * Fetches the list of stores whose flow data can be requested.
 */
package com.welvoza.reserve.flow.gateway;

import com.welvoza.reserve.flow.dto.MrjStoreDto;

import java.util.List;

/**
 *    desc   : 合作门店列表接口
 */

public interface FlowShopListGateway {
    List<MrjStoreDto> toGetFlowShopList();
}
