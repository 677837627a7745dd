/*
 * The arrears re-pay use case calls this to re-pay one arreId.
 */
package com.welvoza.reserve.arrears_order.re_pay_order.gateway;

import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderResponse;

public interface RePayOrderGateway {
    RePayOrderResponse rePay(String arreId);
}
