/*
 * Result of one page fetch: the converted rows when success is true, otherwise errorMessage.
 */
package com.welvoza.reserve.arrears_order.payment.interactor;

import java.util.List;

public class GetPaymentOrderListResponse {
    public List<Object> nonPaymentOrderList;
    public boolean success;
    public String errorMessage;
}
