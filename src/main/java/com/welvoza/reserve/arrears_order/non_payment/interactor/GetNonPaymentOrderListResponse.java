/*
 * Result of one list request: success flag, error text on failure, and the returned items.
 */
package com.welvoza.reserve.arrears_order.non_payment.interactor;

import java.util.List;

public class GetNonPaymentOrderListResponse {
    public boolean success;
    public String errorMessage;
    public List<Object> nonPaymentOrderList;
}
