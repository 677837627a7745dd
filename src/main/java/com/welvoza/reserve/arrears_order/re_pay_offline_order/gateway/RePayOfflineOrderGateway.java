/*
 * The offline re-pay use case calls this to re-pay one log id.
 */
package com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway;

import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderResponse;

public interface RePayOfflineOrderGateway {
    RePayOfflineOrderResponse rePay(String logId);
}
