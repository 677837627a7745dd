/*
 * Contract for loading paged arrears and offline order lists, and for cancelling pending loads.
 */
package com.welvoza.reserve.arrears_order.non_payment.gateway;

import com.welvoza.reserve.arrears_order.non_payment.interactor.GetNonPaymentOrderListResponse;

public interface NonPaymentOrderListGateway {
    GetNonPaymentOrderListResponse getNonPaymentOrderList(int beginIndex, int loadCount);

    GetNonPaymentOrderListResponse getOfflineNonPaymentOrderList(int beginIndex, int loadCount);

    void cancel();
}
