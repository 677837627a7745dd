/*
 * Starts loading the store list; results arrive through FlowShopListOutputPort.
 */
package com.welvoza.reserve.flow.interactor;

/**
 *    desc   : 合作门店列表数据交互入口
 */

public interface FlowShopListInputPort {
    void toGetFlowShopList();
}
