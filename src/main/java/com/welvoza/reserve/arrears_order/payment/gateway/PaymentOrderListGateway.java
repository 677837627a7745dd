/*
 * Contract for fetching one page of either order list as a returned result object, plus cancel for
 * requests in flight.
 */
package com.welvoza.reserve.arrears_order.payment.gateway;

import com.welvoza.reserve.arrears_order.payment.interactor.GetPaymentOrderListResponse;

public interface PaymentOrderListGateway {
    GetPaymentOrderListResponse getPaymentOrderList(int page, int offset);
    GetPaymentOrderListResponse getOfflinePaymentOrderList(int page, int offset);

    void cancel();
}
